package unnamed;

/**
 * The app's settings and the messages shown when a request fails.
 */
public class AppConfig {

    public static final boolean DEBUG = false;

    // The plans API; these point at the stand-in on this machine (stubs/PlanServer.java).
    public static String PLANS_URL = "http://localhost:8080/plans";
    public static String OFFERS_URL = "http://localhost:8080/offers";

    public static final String MSG_NOT_FOUND = "Requested data not found!";
    public static final String MSG_SERVER_ERROR = "Server error, please try again later!";
    public static final String MSG_SERVICE_UNAVAILABLE = "Service unavailable, please try again later!";
    public static final String MSG_GATEWAY_TIMEOUT = "Server took too long to answer, please try again!";
    public static final String MSG_UNKNOWN_ERROR = "Something went wrong, please check your connection!";
}
