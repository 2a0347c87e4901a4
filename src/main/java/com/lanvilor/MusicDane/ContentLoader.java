/*
 * Writes one of two texts into the navigation header TextView given at construction: the app's
 * name and version after an online load, or a no-connection message. The caller picks which method
 * to call, and each one overwrites whatever the header showed before.
 */
package com.lanvilor.MusicDane;

import android.content.Context;
import android.widget.TextView;

import app.utils.PlayerState;

/**
 * Shows the state of the library load in the navigation drawer's header.
 */
public class ContentLoader {

    private final Context context;
    private final TextView headerText;

    public ContentLoader(Context context, TextView headerText) {
        this.context = context;
        this.headerText = headerText;
    }

    /**
     * The online load finished: the header shows the app's name and version from the settings.
     */
    public void showAppInfo() {
        String name = null;
        String version = null;
        if (PlayerState.about != null) {
            name = PlayerState.about.get("name");
            version = PlayerState.about.get("version");
        }
        // If there is no about map or no name in it, the name falls back to the app_name resource.
        // For example, a missing name with version "2.1" gives app_name followed by " 2.1".
        if (name == null || name.isEmpty()) {
            name = context.getString(R.string.app_name);
        }
        if (version != null && !version.isEmpty()) {
            name = name + " " + version;
        }
        headerText.setText(name);
    }

    /**
     * Offline: the header says there is no connection.
     */
    public void showOffline() {
        headerText.setText(R.string.err_internet_not_conn);
    }
}
