package unnamed;

import android.util.Log;

/**
 * Stand-in for the app's crash reporter, which can't be had here: every failed request is sent
 * to CrashReporter.report, and this writes each report to the Android log.
 */
public class CrashReporter {

    public static void report(Exception e) {
        Log.w("CrashReporter", e.getMessage(), e);
    }
}
