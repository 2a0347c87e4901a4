/*
 * Drives MainActivity under Robolectric through its navigation drawer, back button and start-up
 * load, then checks titles, fragment visibility, started activities and dialogs. Each test builds
 * its own activity into the shared field, and the helpers all read that field, so they can only
 * run after that assignment. Navigation goes through onNavigationItemSelected directly with a menu
 * item, not through drawer clicks. Dialog checks read ShadowDialog's latest dialog, so they only
 * hold if no other dialog was shown after the one expected.
 */
package com.lanvilor.MusicDane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestSupport {

    /**
     * Replaced by every test; the helpers dereference it without a null check.
     */
    private MainActivity activity;

    /**
     * Throws NullPointerException if the action bar has no title yet.
     */
    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private void open(int id) {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(id));
        pumpFor(100);
    }

    /**
     * Fragments are tagged with their title string, so one resource id gives both the expected
     * title and the tag to look up; the dashboard fragment must still be in the manager, hidden
     * rather than removed, or home.isHidden() throws.
     */
    private void assertShows(int title) {
        String name = activity.getString(title);
        assertEquals(name, title());
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(name);
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.dashboard));
        assertTrue(shown.isVisible());
        assertTrue(home.isHidden());
    }

    /**
     * Each of the ten rounds pumps 100 and then draws the whole decor view into a new bitmap, so
     * changes that only advance while drawing get frames to finish; createBitmap throws if the
     * decor has zero width or height.
     */
    private void drawFrames() {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 10; i++) {
            pumpFor(100);
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so successive
     * calls see successive starts.
     */
    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Each drawer destination opens with its title; the 10th navigation waits for the interstitial to close. */
    @Test
    public void drawerOpensDestinationsAndTenthShowsInterstitial() {
        // Granted before the activity is built, so the permission is already held during its
        // start-up.
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pumpFor(1100);
        open(R.id.nav_allsongs);
        assertShows(R.string.all_songs);
        open(R.id.nav_albums);
        assertShows(R.string.albums);
        open(R.id.nav_downloads);
        assertShows(R.string.downloads);
        open(R.id.nav_myplaylist);
        assertShows(R.string.myplaylist);
        open(R.id.nav_favourite);
        assertShows(R.string.favourite);
        // Music library and settings start other activities instead of showing a fragment, yet
        // still count as navigations: counting allsongs, albums, downloads, myplaylist, favourite,
        // music_library, settings, home, allsongs, the albums call below is the tenth.
        open(R.id.nav_music_library);
        assertEquals(OfflineMusicActivity.class.getName(), nextStarted());
        open(R.id.nav_settings);
        assertEquals(SettingActivity.class.getName(), nextStarted());
        open(R.id.nav_home);
        assertEquals(activity.getString(R.string.dashboard), title());
        open(R.id.nav_allsongs);

        open(R.id.nav_albums);
        // The title is still All songs because the dialog is shown before the tenth navigation
        // takes effect.
        assertEquals(activity.getString(R.string.all_songs), title());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // button1 is the dialog's positive button; once it is clicked the held navigation
        // completes and Albums is shown.
        ad.findViewById(android.R.id.button1).performClick();
        pumpFor(100);
        assertShows(R.string.albums);
    }

    /** Back closes the drawer, then the expanded panel, then returns home, then offers to exit. */
    @Test
    public void backClosesLayersThenHomeThenExit() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pumpFor(10);
        open(R.id.nav_albums);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false skips the animation, so the drawer is open before the first back press.
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        drawFrames();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        drawFrames();
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, activity.slidingPanel.getPanelState());
        activity.onBackPressed();
        drawFrames();
        // The second back collapses the panel but leaves the current destination, so the title is
        // still Albums.
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, activity.slidingPanel.getPanelState());
        assertEquals(activity.getString(R.string.albums), title());

        // The third back, from a destination other than home, goes home; this path is checked
        // against R.string.home while choosing nav_home in the first test is checked against
        // R.string.dashboard.
        activity.onBackPressed();
        pumpFor(10);
        assertEquals(activity.getString(R.string.home), title());
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_home).isChecked());
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.dashboard)).isVisible());
        // The fourth back, already at home, asks for confirmation instead of closing.
        activity.onBackPressed();
        assertDialog(R.string.sure_exit);
    }

    /** Start-up load shows the server's name and version in the nav header and asks for consent. */
    @Test
    public void startupLoadFillsHeaderAndAsksConsent() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView header = activity.navigationView.getHeaderView(0).findViewById(R.id.tv_nav_header);
        // The header starts with other text and changes only once the start-up load answers, so
        // the test waits for the exact "MusicDane 1.0" rather than asserting at once.
        pumpUntil(() -> header.getText().toString().equals("MusicDane 1.0"));
        assertDialog(R.string.consent_form_message);
    }

    /** Offline start-up shows the no-connection header and still asks for consent. */
    @Test
    public void offlineStartupShowsNoConnection() {
        ConnectivityManager cm = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        // With no active network the start-up load takes its offline path; the header is already
        // set when setup() returns, since no pumping precedes the check.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView header = activity.navigationView.getHeaderView(0).findViewById(R.id.tv_nav_header);
        assertEquals(activity.getString(R.string.err_internet_not_conn), header.getText().toString());
        assertDialog(R.string.consent_form_message);
    }

    /**
     * android.R.id.message is the message view of a platform alert dialog; the cast fails if the
     * latest dialog uses a custom layout without it.
     */
    private void assertDialog(int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
