/*
 * Fetches a settings JSON on a background thread through HomeDataLoader.readUrl. It copies the
 * "about" object into an ordered map, reads the "queue_enabled" flag, and publishes both to static
 * fields of PlayerState. The listener hears onStarted before the request and onFinished with the
 * result on the main thread.
 */
package app.tasks;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.listeners.LoadListener;
import app.utils.PlayerState;

/**
 * Loads the app settings (about info, queue switch) from the URL it is executed with
 * (PlayerState.SETTINGS_URL). Result "1" on success, "0" otherwise.
 */
public class LoadTask extends AsyncTask<String, String, String> {

    private final LoadListener listener;

    public LoadTask(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStarted();
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            JSONObject json = new JSONObject(HomeDataLoader.readUrl(urls[0]));
            JSONObject aboutJson = json.getJSONObject("about");
            // A LinkedHashMap keeps the keys in the order keys() yields them, so readers of
            // PlayerState.about see a stable order.
            LinkedHashMap<String, String> about = new LinkedHashMap<>();
            Iterator<String> keys = aboutJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                about.put(key, aboutJson.getString(key));
            }
            boolean queueEnabled = json.getBoolean("queue_enabled");
            // PlayerState is written only after both values have parsed, so a failure keeps the
            // previous about and queueEnabled values.
            PlayerState.about = about;
            PlayerState.queueEnabled = queueEnabled;
            return "1";
        } catch (IOException | JSONException e) {
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onFinished(result);
    }
}
