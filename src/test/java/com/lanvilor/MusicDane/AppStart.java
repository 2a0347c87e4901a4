/*
 * Starts the catalog HTTP server, lets Robolectric create and resume the Playhome activity, and
 * advances real and looper time so its network loads finish. It then walks the window's view tree
 * to print every visible non-empty text and renders the same tree into a PNG file. The server is
 * stopped in a finally block whatever fails in between.
 */
package com.lanvilor.MusicDane;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import catalog.CatalogServer;

/**
 * The start: runs the catalog server, launches the launcher activity under Robolectric (its host),
 * prints the texts on screen and writes target/start.png. Run it with: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Serves the catalog JSON file on port 8089 for the length of the run.
        HttpServer server = CatalogServer.start(8089, Paths.get("stubs/catalog/catalog.json"));
        try {
            // Picasso takes its context from this provider, so it must exist before the activity
            // loads any image.
            Robolectric.setupContentProvider(PicassoProvider.class);
            // While paused, the choreographer posts no animation frames, so idling the looper can
            // reach an end.
            ShadowChoreographer.setPaused(true);
            Playhome activity = Robolectric.buildActivity(Playhome.class).setup().get();
            // Lets the album load and the ads (answered after a simulated latency) arrive.
            for (int i = 0; i < 30; i++) {
                // Each round gives background threads 100 ms of real time, then runs main-looper
                // tasks due within the next 100 ms; 30 rounds cover about 3 s of each.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The decor view already has its size from setup, and native graphics mode makes
            // draw() produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/start.png");
        } finally {
            // A delay of 0 stops the server at once and frees port 8089 for the next run.
            server.stop(0);
        }
    }

    /**
     * Walks the tree depth first in child order; Buttons and other TextView subclasses print too.
     */
    private static void printTexts(View view) {
        // An INVISIBLE or GONE view ends the walk for its whole subtree, so texts under a hidden
        // parent are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("screen: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
