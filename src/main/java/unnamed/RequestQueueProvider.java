/*
 * Creates one Volley request queue on the first getInstance call and hands back that same
 * provider, and so the same queue, on every later call, whose context goes unused.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue.
 */
public class RequestQueueProvider {

    private static RequestQueueProvider instance;
    private final RequestQueue requestQueue;

    private RequestQueueProvider(Context context) {
        // The application context is used so the queue keeps no reference to the Activity passed
        // in.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static RequestQueueProvider getInstance(Context context) {
        if (null == instance) {
            instance = new RequestQueueProvider(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
