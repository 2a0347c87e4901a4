/*
 * Base class for the app's Robolectric tests. Before each test it starts the catalog server,
 * registers Picasso's provider, pauses animation frames, gives every media source a fixed duration
 * and resets the shared static player state and the event bus; after each test it stops the
 * server. Subclasses drive a screen and then call pumpUntil, pumpFor or filter to advance real and
 * looper time together before asserting.
 */
package com.lanvilor.MusicDane;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Filter;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.utils.PlayerState;
import catalog.CatalogServer;

/**
 * Runs the catalog server on this machine for each test and lets the main looper run until the
 * app's background loads and the ads' simulated latency have answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * Protected so a subclass can stop the server and start a new one; stopServer stops whichever
     * instance is stored here last.
     */
    protected HttpServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        server = CatalogServer.start(8089, Paths.get("stubs/catalog/catalog.json"));
        Robolectric.setupContentProvider(PicassoProvider.class);
        // An indeterminate progress bar would keep the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        // Every data source reports a 1000 ms duration and no preparation delay, so players
        // prepare without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // These statics outlive a single test, so each test starts with empty lists, index 0,
        // shuffle off, an empty query and no player.
        PlayerState.playlist.clear();
        PlayerState.SONGS.clear();
        PlayerState.about.clear();
        PlayerState.currentIndex = 0;
        PlayerState.shuffle = false;
        PlayerState.searchQuery = "";
        PlayerService.player = null;
        // A fresh bus: screens of earlier tests stay subscribed to the old one and would take its events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field null, the next EventBus.getDefault() call builds a new instance.
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until done answers true, or fails after five seconds. */
    protected void pumpUntil(BooleanSupplier done) {
        // The condition is checked before each round, so one already true returns without pumping;
        // 200 rounds of pumpFor(50) sleep 5 s in real time and advance the looper 10 s.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            pumpFor(50);
        }
        // Checked once more because the last round may have made it true.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out waiting");
        }
    }

    /** Runs a list's search filter and waits until it has published its results. */
    protected void filter(Filter filter, String query) {
        // A one-element array because the lambda may only capture an effectively final local; the
        // listener runs on the main looper once results are published.
        boolean[] done = {false};
        filter.filter(query, count -> done[0] = true);
        pumpUntil(() -> done[0]);
    }

    /** Lets ms of real and looper time pass, so both background threads and delayed posts run. */
    protected void pumpFor(long ms) {
        try {
            // Sleeps half the span in real time, then runs every main-looper task due within the
            // full span; pumpFor(300) sleeps 150 ms and advances the looper 300 ms.
            Thread.sleep(ms / 2);
        } catch (InterruptedException e) {
            // An interrupt fails the test at once rather than being swallowed.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
