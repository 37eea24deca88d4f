package unnamed;

/**
 * Told how a fetch ended: status SUCCESS, FAILED, ELSE or ERROR, with a message to show.
 */
public interface ResultCallback {

    void onResult(String status, String message);
}
