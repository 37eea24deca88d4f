package unnamed;

/**
 * One plan or offer as the loaders read it from a reply. The label is what a screen shows for
 * the category, for example "COMBO", or "X ( 7 ) " for an offer of operator X with Id 7.
 */
public class RechargePlan {

    public final String amount;
    public final String benefit;
    public final String validity;
    public final String category;
    public final String label;

    public RechargePlan(String amount, String benefit, String validity, String category, String label) {
        this.amount = amount;
        this.benefit = benefit;
        this.validity = validity;
        this.category = category;
        this.label = label;
    }
}
