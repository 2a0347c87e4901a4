/*
 * Tests MainActivity's home screen against the catalog server: the banner list's order of banners
 * and ad rows, a banner tap starting SongByCatActivity with its category's songs, a toolbar search
 * bringing up a results fragment, and a failed load showing an empty view whose retry button
 * reloads. The private tap helper lays the list out large enough for every row to exist and sends
 * a raw touch down and up at a row's centre.
 */
package com.lanvilor.MusicDane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.models.Song;
import app.ui.SearchResultsFragment;
import catalog.CatalogServer;

public class HomeFragmentTest extends AppTestSupport {

    /** Home lists 9 banners with ads at 3, 7, 11; a banner tap opens its songs; a search shows the matches. */
    @Test
    public void bannersAdsTapAndSearch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_home_banner);
        // Twelve rows are 9 banners plus 3 ads.
        pumpUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 12);
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            types.append(rv.getAdapter().getItemViewType(i));
        }
        // One view-type digit per position: three banners, then a type-1 ad row, repeated three
        // times.
        assertEquals("000100010001", types.toString());

        // Adapter position 4 is the fourth banner, because one ad row at position 3 comes before
        // it.
        tap(rv, 4);
        // Takes the oldest start recorded by Robolectric, so it must be read before another
        // activity is started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongByCatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Chill", intent.getStringExtra("name"));
        ArrayList<?> songs = (ArrayList<?>) intent.getSerializableExtra("songs");
        assertEquals(3, songs.size());
        assertEquals("s6", ((Song) songs.get(0)).getId());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("love", true);
        pumpFor(100);
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        Fragment results = shown.get(0);
        assertEquals(SearchResultsFragment.class, results.getClass());
        RecyclerView list = results.getView().findViewById(R.id.rv_song_by_cat);
        // Waits for the two catalog songs that match "love" to reach the results list.
        pumpUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    /** Server down: the ads that come do not crash home; Retry lists banners and ads; an ad row opens nothing. */
    @Test
    public void failedLoadRetryAndAdTap() {
        // Stopped before the activity is built, so its very first load fails.
        server.stop(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View empty = activity.findViewById(R.id.fl_empty);
        // Gives the failed request and the delayed ad answers time to arrive before the empty view
        // is checked.
        pumpFor(1500);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Stored back in the field so the @After method stops this new server.
        server = CatalogServer.start(8089, Paths.get("stubs/catalog/catalog.json"));
        empty.findViewById(R.id.btn_empty_try).performClick();
        RecyclerView rv = activity.findViewById(R.id.rv_home_banner);
        pumpUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals(1, rv.getAdapter().getItemViewType(3));
        tap(rv, 3);
        // null means that tapping the ad row at position 3 started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void tap(RecyclerView rv, int position) {
        // A 20000 px tall exact size lays out all 12 rows, since findViewHolderForAdapterPosition
        // only returns holders for rows that were laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down at the same point, well under the long-press timeout, so the
        // list treats it as a click.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
