/*
 * Tests the Playhome launcher against the stub catalog server: its album row, its error view when
 * the server is down, the retry button, and the Play button, which either shows a dialog first or
 * starts MainActivity at once. The server field comes from AppTestSupport; the second test stops
 * it and starts a new one on port 8089 from the stub catalog file.
 */
package com.lanvilor.MusicDane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import catalog.CatalogServer;

public class PlayhomeTest extends AppTestSupport {

    /** The launcher's album row shows the server's albums; Play goes through the interstitial to MainActivity. */
    @Test
    public void albumRowAndPlayThroughInterstitial() {
        Playhome activity = Robolectric.buildActivity(Playhome.class).setup().get();
        RecyclerView albums = activity.findViewById(R.id.rv_home_albums);
        // The adapter is only set once the albums have loaded, so a null adapter means the load is
        // still running.
        pumpUntil(() -> albums.getAdapter() != null);
        // A RecyclerView binds no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without this 2000 by 400 pass.
        albums.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        albums.layout(0, 0, 2000, 400);
        assertEquals(4, albums.getAdapter().getItemCount());
        assertEquals("Northern Lights", ((TextView) albums.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_album_name)).getText().toString());

        pumpFor(1100);
        activity.findViewById(R.id.bt_play).performClick();
        pumpFor(10);
        // After the 1100 pause Play shows a dialog and starts nothing until its positive button is
        // clicked.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.findViewById(android.R.id.button1).performClick();
        // The activity finishes after starting MainActivity, so waiting for isFinishing also waits
        // for that start.
        pumpUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** With the server down the launcher shows the internet error; retry loads the albums; Play with no ad held goes straight on. */
    @Test
    public void serverDownShowsErrorAndRetryLoads() {
        // stop(0) shuts the server down with no delay, so the first load fails.
        server.stop(0);
        Playhome activity = Robolectric.buildActivity(Playhome.class).setup().get();
        View error = activity.findViewById(R.id.fl_empty2);
        pumpUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_home2).getVisibility());

        // The inherited field is reassigned, so later uses of server refer to the running
        // instance.
        server = CatalogServer.start(8089, Paths.get("stubs/catalog/catalog.json"));
        activity.findViewById(R.id.btn_empty_try).performClick();
        RecyclerView albums = activity.findViewById(R.id.rv_home_albums);
        pumpUntil(() -> albums.getAdapter() != null);
        assertEquals(4, albums.getAdapter().getItemCount());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_home2).getVisibility());

        // No pause precedes this click, and MainActivity is started before performClick returns,
        // with no dialog.
        activity.findViewById(R.id.bt_play).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
