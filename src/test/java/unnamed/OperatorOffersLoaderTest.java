/*
 * Sends operator Airtel through OperatorOffersLoader.fetchOffers to a TestServer whose reply body
 * each test sets. It then waits for the callback and checks its status and message and what
 * PlanCache.plans holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OperatorOffersLoaderTest {

    TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    TestServer.Result fetch(String url) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("operator", "Airtel");
        TestServer.Result result = new TestServer.Result();
        OperatorOffersLoader.getInstance(RuntimeEnvironment.getApplication()).fetchOffers(result, url, params);
        return result.await();
    }

    @Test
    public void fetchOffersCachesTheOffersLabelledWithTheOperator() throws Exception {
        // The label expected below is OpName, then Id in parentheses with a space on each side,
        // then a trailing space: Airtel and 7 give "Airtel ( 7 ) ".
        server.body = "{'Status':'SUCCESS','Data':{'Id':'7','OpName':'Airtel'},"
                + "'Info':[{'amount':'49','benefit':'6GB'},{'amount':'99','benefit':'12GB'}]}";
        TestServer.Result result = fetch(server.url());

        assertEquals("SUCCESS", result.status);
        assertEquals(2, PlanCache.plans.size());
        // Entries keep the order of Info, so index 1 is the 99 offer.
        RechargePlan offer = PlanCache.plans.get(1);
        assertEquals("Airtel ( 7 ) ", offer.label);
        assertEquals("99", offer.amount);
        assertEquals("12GB", offer.benefit);
        assertTrue(server.lastForm.contains("operator=Airtel"));
    }

    @Test
    public void aFailedReplyAnswersFailedAndEmptiesTheCache() throws Exception {
        // With Status FAILED the expected message is "Data not found!" rather than the Remark, and
        // no entry may remain cached.
        server.body = "{'Status':'FAILED','Remark':'Unknown operator','Data':{'Id':'','OpName':'Airtel'}}";
        TestServer.Result result = fetch(server.url());

        assertEquals("FAILED", result.status);
        assertEquals("Data not found!", result.message);
        assertTrue(PlanCache.plans.isEmpty());
    }

    @Test
    public void aReplyWithoutDataAnswersError() throws Exception {
        // Status SUCCESS alone is not enough: without a Data object the test expects ERROR.
        server.body = "{'Status':'SUCCESS','Info':[{'amount':'49','benefit':'6GB'}]}";

        assertEquals("ERROR", fetch(server.url()).status);
    }

    @Test
    public void aRequestWithNoReplyAnswersError() throws Exception {
        // closedUrl frees its port before returning, so the connection is refused and the expected
        // answer is ERROR with the unknown-error message.
        TestServer.Result result = fetch(TestServer.closedUrl());

        assertEquals("ERROR", result.status);
        assertEquals(AppConfig.MSG_UNKNOWN_ERROR, result.message);
    }
}
