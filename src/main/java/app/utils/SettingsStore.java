/*
 * Wraps a private SharedPreferences file holding the notification switch.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in SharedPreferences.
 */
public class SettingsStore {

    private static final String PREFS = "settings";
    private static final String KEY_NOTIFICATION = "notification";

    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isNotificationEnabled() {
        // Notifications count as on until the user turns them off.
        return preferences.getBoolean(KEY_NOTIFICATION, true);
    }

    public void setNotificationEnabled(boolean enabled) {
        // apply writes to disk in the background; the new value can be read at once.
        preferences.edit().putBoolean(KEY_NOTIFICATION, enabled).apply();
    }
}
