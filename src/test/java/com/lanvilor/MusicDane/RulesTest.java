/*
 * Checks two rules in isolation: ImageLoader's number and duration formatting, and the status
 * HomeDataLoader reports to its listener. The load helper runs the loader on a URL and flattens
 * the callback into one string of status and list sizes, so each case is a single comparison.
 */
package com.lanvilor.MusicDane;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.listeners.OnHomeLoadListener;
import app.models.Album;
import app.models.Artist;
import app.models.Category;
import app.models.Song;
import app.tasks.HomeDataLoader;
import app.utils.ImageLoader;
import app.utils.PlayerState;

public class RulesTest extends AppTestSupport {

    /** ImageLoader shows counts as is, in K or M, and durations as m:ss or h:mm:ss. */
    @Test
    public void formatsNumbersAndDurations() {
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        assertEquals("999", loader.formatNumber(999.0));
        assertEquals("1.5K", loader.formatNumber(1500.0));
        assertEquals("2M", loader.formatNumber(2000000.0));
        // 999999 rounds up into the millions, giving "1M" rather than "1000K".
        assertEquals("1M", loader.formatNumber(999999.0));
        // 185000 ms is 3 minutes 5 seconds; the seconds keep two digits.
        assertEquals("3:05", loader.formatDuration(185000));
        // 3725000 ms is 1 hour, 2 minutes, 5 seconds, so the hour form is used.
        assertEquals("1:02:05", loader.formatDuration(3725000));
    }

    /** HomeDataLoader reports "1", the HTTP status or "0", with empty lists on failure. */
    @Test
    public void homeLoaderReportsStatus() {
        // Success reports "1" followed by the banner, album, artist and song counts: 9, 4, 4 and
        // 10.
        assertEquals("1 9 4 4 10", load(PlayerState.HOME_URL));
        // An HTTP error passes its status code through, here 404, with all four lists empty.
        assertEquals("404 0 0 0 0", load(PlayerState.SERVER_URL + "missing"));
        server.stop(0);
        // With the server stopped no status exists, so "0" is reported.
        assertEquals("0 0 0 0 0", load(PlayerState.HOME_URL));
    }

    private String load(String url) {
        // A one-element array lets the anonymous listener store its result, since a captured local
        // must be effectively final.
        String[] result = new String[1];
        new HomeDataLoader(new OnHomeLoadListener() {
            @Override
            public void onLoadStarted() {
            }

            @Override
            public void onLoadFinished(String status, ArrayList<Category> banners, ArrayList<Album> albums,
                                       ArrayList<Artist> artists, ArrayList<Song> songs) {
                result[0] = status + " " + banners.size() + " " + albums.size() + " " + artists.size() + " " + songs.size();
            }
        }).execute(url);
        // The loader delivers its result asynchronously; result[0] stays null until onLoadFinished
        // runs.
        pumpUntil(() -> result[0] != null);
        return result[0];
    }
}
