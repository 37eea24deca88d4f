package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's session, kept in the app's shared preferences.
 */
public class SessionStore {

    final SharedPreferences preferences;

    public SessionStore(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }
}
