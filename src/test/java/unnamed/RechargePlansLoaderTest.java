/*
 * Sends operator Airtel and circle Delhi through RechargePlansLoader.fetchPlans to a TestServer
 * whose HTTP status and body each test sets, then checks the callback and PlanCache.plans. Each
 * test starts with the cache set to a one-entry list, so it can tell a reply that replaced the
 * cache from one that left it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RechargePlansLoaderTest {

    TestServer server;
    /**
     * The seeded list: assertSame against it checks that this very list object is still cached,
     * not merely a list with equal contents.
     */
    List<RechargePlan> earlier;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        earlier = new ArrayList<>();
        earlier.add(new RechargePlan("10", "earlier", "1 day", "combo", "COMBO"));
        PlanCache.plans = earlier;
    }

    @After
    public void tearDown() {
        server.close();
    }

    TestServer.Result fetch(String url) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("operator", "Airtel");
        params.put("circle", "Delhi");
        TestServer.Result result = new TestServer.Result();
        RechargePlansLoader.getInstance(RuntimeEnvironment.getApplication()).fetchPlans(result, url, params);
        return result.await();
    }

    TestServer.Result reply(int status, String body) throws Exception {
        server.status = status;
        server.body = body;
        return fetch(server.url());
    }

    @Test
    public void fetchPlansCachesThePlansOfTheReply() throws Exception {
        // Here Info is an object holding a plans array, whereas an offers reply has Info as the
        // array itself.
        TestServer.Result result = reply(200, "{'Status':'SUCCESS','Info':{'plans':[{'category':'data',"
                + "'amount':'19','validity':'1 day','benefit':'1GB'}]}}");

        assertEquals("SUCCESS", result.status);
        assertEquals("Load", result.message);
        assertEquals(1, PlanCache.plans.size());
        RechargePlan plan = PlanCache.plans.get(0);
        assertEquals("DATA", plan.label);
        assertEquals("19", plan.amount);
        assertEquals("1 day", plan.validity);
        assertEquals("1GB", plan.benefit);
        assertTrue(server.lastForm.contains("operator=Airtel") && server.lastForm.contains("circle=Delhi"));
    }

    @Test
    public void categoriesGetTheirLabelsAndUnlistedOnesAreDropped() throws Exception {
        // Five entries give four cached ones: sms and SMS both become SMS, Talktime becomes
        // TALKTIME, gift is dropped and Cricket Pack keeps its category as its label.
        reply(200, "{'Status':'SUCCESS','Info':{'plans':[{'category':'sms'},{'category':'SMS'},"
                + "{'category':'Talktime'},{'category':'gift'},{'category':'Cricket Pack'}]}}");

        assertEquals(4, PlanCache.plans.size());
        assertEquals("SMS", PlanCache.plans.get(0).label);
        assertEquals("SMS", PlanCache.plans.get(1).label);
        assertEquals("TALKTIME", PlanCache.plans.get(2).label);
        assertEquals("Cricket Pack", PlanCache.plans.get(3).label);
    }

    @Test
    public void aRepliedFailureClearsTheCache() throws Exception {
        // A FAILED reply is expected to empty the cache, and its message is fixed rather than
        // taken from the Remark.
        TestServer.Result result = reply(200, "{'Status':'FAILED','Remark':'none'}");

        assertEquals("FAILED", result.status);
        assertEquals("Data not found!", result.message);
        assertEquals(0, PlanCache.plans.size());
    }

    @Test
    public void anEmptyOrMalformedReplyLeavesTheCache() throws Exception {
        // An empty body is sent as a reply with no body at all. The expected status is ELSE, and
        // the seeded list stays.
        assertEquals("ELSE", reply(200, "").status);
        assertSame(earlier, PlanCache.plans);

        // A plans entry that is a string instead of an object must fail as ERROR without touching
        // the cache.
        TestServer.Result result = reply(200, "{'Status':'SUCCESS','Info':{'plans':['x']}}");
        assertEquals("ERROR", result.status);
        assertEquals("Something wrong happening!!", result.message);
        assertSame(earlier, PlanCache.plans);
    }

    @Test
    public void eachHttpErrorGetsItsMessage() throws Exception {
        assertEquals(AppConfig.MSG_NOT_FOUND, reply(404, "gone").message);
        assertEquals(AppConfig.MSG_SERVER_ERROR, reply(500, "down").message);
        assertEquals(AppConfig.MSG_SERVICE_UNAVAILABLE, reply(503, "busy").message);
        assertEquals(AppConfig.MSG_GATEWAY_TIMEOUT, reply(504, "late").message);
        // 400 has no message of its own in AppConfig, so it falls to the unknown-error message.
        TestServer.Result result = reply(400, "bad");
        assertEquals("ERROR", result.status);
        assertEquals(AppConfig.MSG_UNKNOWN_ERROR, result.message);
    }

    @Test
    public void aRequestWithNoReplyAnswersError() throws Exception {
        TestServer.Result result = fetch(TestServer.closedUrl());

        assertEquals("ERROR", result.status);
        assertEquals(AppConfig.MSG_UNKNOWN_ERROR, result.message);
    }
}
