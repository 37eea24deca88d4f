/*
 * Launches MainActivity under Robolectric against PlanServer, started on a free port with
 * AppConfig's URLs pointed at it before each test, and compares the whole text of the result view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = PlanServer.start(0, Path.of("stubs", "plans.txt"));
        String api = "http://localhost:" + server.getAddress().getPort();
        AppConfig.PLANS_URL = api + "/plans";
        AppConfig.OFFERS_URL = api + "/offers";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    String launch(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs tasks posted to the main looper until the callback has set some text, sleeping
        // between rounds so the request thread can finish. After 10 seconds it returns whatever is
        // shown, an empty string if nothing came.
        long end = System.currentTimeMillis() + 10000;
        while (activity.resultView.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity.resultView.getText().toString();
    }

    Intent intent(String operator) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("operator", operator);
    }

    @Test
    public void launchedWithOperatorAndCircleItShowsTheirPlans() throws Exception {
        assertEquals("Load\nDATA  58  existing plan  3GB\nROAMING  649  30 days  International roaming, 1GB",
                launch(intent("Airtel").putExtra("circle", "Mumbai")));
    }

    @Test
    public void launchedForOffersOrWithoutOperatorItShowsOffersOrTheFailure() throws Exception {
        // The four spaces between 61 and 6GB are the two separators around an empty validity,
        // since an offer in the reply carries only amount and benefit.
        assertEquals("Load\nJio ( 2 )   61    6GB add-on pack", launch(intent("Jio").putExtra("offers", true)));
        // An empty operator matches no plan record, so the stub answers FAILED and only the
        // message is shown.
        assertEquals("Data not found!", launch(intent("").putExtra("circle", "Delhi")));
    }
}
