package unnamed;

import android.util.Log;

/**
 * Stand-in for the app's crash reporter, which can't be had here: every failed request is sent
 * to oz.a, and this writes each report to the Android log.
 */
public class oz {

    public static void a(Exception e) {
        Log.w("oz", e.getMessage(), e);
    }
}
