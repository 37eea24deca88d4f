/*
 * Reads the launch extras into form params and starts either the offers fetch or the plans fetch,
 * passing itself as the callback. onResult then fills the one TextView with the message and, only
 * on SUCCESS, one line per entry of the static PlanCache.plans, which the tests show the loaders
 * fill before answering.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's start: fetches the plans of the operator and circle it is launched with, or the
 * operator's offers when the extra "offers" is true, and shows the result.
 */
public class MainActivity extends Activity implements ResultCallback {

    TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultView = new TextView(this);
        setContentView(resultView);

        Intent intent = getIntent();
        Map<String, String> params = new HashMap<>();
        if (intent.hasExtra("operator"))
            params.put("operator", intent.getStringExtra("operator"));
        // The offers branch never reads the circle extra; only the plans branch below adds it.
        if (intent.getBooleanExtra("offers", false)) {
            OperatorOffersLoader.getInstance(this).fetchOffers(this, AppConfig.OFFERS_URL, params);
        } else {
            if (intent.hasExtra("circle"))
                params.put("circle", intent.getStringExtra("circle"));
            RechargePlansLoader.getInstance(this).fetchPlans(this, AppConfig.PLANS_URL, params);
        }
    }

    @Override
    public void onResult(String status, String message) {
        StringBuilder text = new StringBuilder(message);
        // Any other status shows the message alone. For SUCCESS each entry adds a line of label,
        // amount, validity and benefit joined by two spaces, as in DATA  58  existing plan  3GB.
        if (status.equals("SUCCESS")) {
            for (RechargePlan plan : PlanCache.plans)
                text.append('\n').append(plan.label).append("  ").append(plan.amount)
                        .append("  ").append(plan.validity).append("  ").append(plan.benefit);
        }
        resultView.setText(text);
    }
}
