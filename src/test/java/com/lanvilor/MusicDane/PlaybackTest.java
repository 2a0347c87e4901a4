/*
 * Seeds the shared PlayerState playlist from the stub server, starts MainActivity and a
 * PlayerService, then plays, skips, shuffles, pauses and stops while checking the player source,
 * recent list, bus event, panel and notification. Clicks on panel buttons only queue service
 * intents in the shadow application; the test takes each with getNextStartedService and delivers
 * it by hand with a rising start id. State lives in static fields (playlist, currentIndex,
 * shuffle, PlayerService.player), so every step depends on the ones before it.
 */
package com.lanvilor.MusicDane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.util.DataSource;

import app.models.Album;
import app.models.Song;
import app.tasks.HomeDataLoader;
import app.utils.BusProvider;
import app.utils.FavoritesStore;
import app.utils.PlayerState;
import app.utils.SettingsStore;

public class PlaybackTest extends AppTestSupport {

    /** The queue plays, shows in the panel and notification, moves on and stops. */
    @Test
    public void playsQueueShowsItAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // readUrl runs synchronously on the test thread, and parseSongs turns the "songs" array
        // into Song objects appended to the static playlist.
        PlayerState.playlist.addAll(HomeDataLoader.parseSongs(
                new JSONObject(HomeDataLoader.readUrl(PlayerState.SONGS_URL)).getJSONArray("songs")));
        // Index 1 picks the song whose title, "Midnight River", and recent id, "s11", are asserted
        // below.
        PlayerState.currentIndex = 1;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView panelTitle = main.get().findViewById(R.id.tv_panel_title);
        PlayerService service = Robolectric.buildService(PlayerService.class,
                new Intent(PlayerService.ACTION_PLAY)).create().startCommand(0, 1).get();
        // Playback starts asynchronously, so the test waits for isPlaying before reading the
        // player.
        pumpUntil(PlayerService::isPlaying);
        Song song = PlayerState.playlist.get(1);
        assertEquals(DataSource.toDataSource(song.getUrl()), shadowOf(PlayerService.player).getDataSource());
        assertEquals("s11", new FavoritesStore(app).getRecentSongs(true).get(0).getId());
        // The now-playing title reaches four places: the sticky Album event on the bus, the panel,
        // the foreground notification and, by id, the head of the recent list.
        assertEquals("Midnight River", BusProvider.getBus().getStickyEvent(Album.class).getName());
        assertEquals("Midnight River", panelTitle.getText().toString());
        assertEquals("Midnight River", shadowOf(service).getLastForegroundNotification()
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        main.get().findViewById(R.id.btn_panel_next).performClick();
        // The next button starts the service with a new intent; delivering it with start id 2
        // moves currentIndex from 1 to 2.
        service.onStartCommand(shadowApp.getNextStartedService(), 0, 2);
        pumpUntil(PlayerService::isPlaying);
        assertEquals(2, PlayerState.currentIndex);
        assertEquals(PlayerState.playlist.get(2).getTitle(), panelTitle.getText().toString());
        // With shuffle on the next index is random, so only the range is checked: 12 songs give 0
        // to 11.
        PlayerState.shuffle = true;
        main.get().findViewById(R.id.btn_panel_next).performClick();
        service.onStartCommand(shadowApp.getNextStartedService(), 0, 3);
        pumpUntil(PlayerService::isPlaying);
        assertTrue(PlayerState.currentIndex >= 0 && PlayerState.currentIndex < 12);
        // Three songs have played, yet one notification remains, so each play replaces it rather
        // than adding one.
        assertEquals(1, shadowOf(nm).size());

        // Turning notifications off before the play toggle means pausing also clears the
        // notification, leaving 0.
        new SettingsStore(app).setNotificationEnabled(false);
        main.get().findViewById(R.id.btn_panel_play).performClick();
        service.onStartCommand(shadowApp.getNextStartedService(), 0, 4);
        assertFalse(PlayerService.isPlaying());
        assertEquals(0, shadowOf(nm).size());

        // Cleared so the next queued intent is the one sent while MainActivity is torn down.
        shadowApp.clearStartedServices();
        main.pause().stop().destroy();
        Intent stop = shadowApp.getNextStartedService();
        assertEquals(PlayerService.ACTION_STOP, stop.getAction());
        // Delivering ACTION_STOP releases the static player to null and makes the service stop
        // itself.
        service.onStartCommand(stop, 0, 5);
        assertNull(PlayerService.player);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
