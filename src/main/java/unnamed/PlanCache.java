package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The plans or offers from the latest reply of either loader.
 */
public class PlanCache {

    public static List<RechargePlan> plans = new ArrayList<>();
}
