/*
 * Robolectric tests of the library screens reached from MainActivity's navigation drawer,
 * downloads, online playlists, the device music library and song selection, plus FavoritesStore
 * keeping online and device data apart. FakeMedia is registered under the "media" authority and
 * answers queries with two audio rows, filtered by a path prefix taken from the query's selection.
 * Helpers start MainActivity with that provider, find fragments by their title tag, lay lists out
 * so their rows exist, and click dialog or popup menu items by position. Each test seeds
 * FavoritesStore or PlayerState, drives the UI, then checks the store's contents.
 */
package com.lanvilor.MusicDane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.adapters.PlaylistAdapter;
import app.adapters.SongAdapter;
import app.models.Album;
import app.models.PlaylistItem;
import app.models.Song;
import app.utils.BusProvider;
import app.utils.FavoritesStore;
import app.utils.PlayerState;

public class LibraryTest extends AppTestSupport {

    /**
     * Only query returns data; the other operations return null or 0 and change nothing.
     */
    public static class FakeMedia extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row lives directly in the public Music folder and the other in a Ringtones
            // folder, so a Music-folder query can tell them apart.
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/";
            MatrixCursor cursor = new MatrixCursor(new String[]{Media._ID, Media.DURATION, Media.DISPLAY_NAME,
                    Media.ARTIST, Media.DATA, Media.ALBUM_ID});
            // The prefix is the text after LIKE ' minus the selection's last two characters; a
            // selection ending in LIKE '/x/Music/%' yields /x/Music/.
            int like = selection.indexOf("LIKE '");
            // Without LIKE the prefix is empty, every path starts with it, and both rows are
            // returned.
            String prefix = like < 0 ? "" : selection.substring(like + 6, selection.length() - 2);
            // Columns follow the cursor's order: id, duration in ms (65000 is 1:05, 125000 is
            // 2:05), display name, artist, path and album id.
            for (Object[] row : new Object[][]{{1L, 65000L, "Dawn.mp3", "Ava", dir + "Dawn.mp3", 7L},
                    {2L, 125000L, "Bell.mp3", "Ben", "/sdcard/Ringtones/Bell.mp3", 8L}}) {
                // A Music-folder prefix keeps only Dawn.mp3, which is why downloads shows a single
                // row.
                if (((String) row[4]).startsWith(prefix)) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started successfully.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Only id and title vary; the audio URL always points at localhost:8089 and the remaining
     * fields are fixed.
     */
    private static Song song(String id, String title) {
        return new Song(id, "", "", "Ava", "http://localhost:8089/audio/" + id + ".wav", "7", "7", title, "1:05",
                "", "0", "0", "0", "0");
    }

    private MainActivity startMain() {
        // The provider is built before the activity so its first media query is answered by
        // FakeMedia.
        Robolectric.buildContentProvider(FakeMedia.class).create("media");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns once the first screen's fragment is attached.
        pumpUntil(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        return main;
    }

    private RecyclerView shownList(MainActivity main, String tag, int id) {
        // Lets a pending fragment transaction commit before the lookup.
        pumpFor(300);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Screens are tagged with their title; null means the screen was never shown, which a test
        // can assert.
        return fragment == null ? null : laidOut(fragment.getView().findViewById(id));
    }

    /**
     * A RecyclerView creates view holders only during layout, so lists are measured and laid out
     * at 1000 by 2000 px before any row is read.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Laid out again on every call so the holders reflect the adapter's latest data.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth first and returns the view itself when it matches, otherwise the first matching
     * descendant, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void pick(int item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Builds a row view for the clicked item; the position is also passed as its id.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    /**
     * Downloads asks for storage, opens once granted and lists only the app's music folder; it
     * takes a pending play event while loading, and a screen left before its load runs loads nothing.
     */
    @Test
    public void downloadsNeedsStorageAndListsMusicFolder() {
        MainActivity main = startMain();
        String downloads = main.getString(R.string.downloads);
        // Calls the drawer's handler directly instead of tapping the menu.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_downloads));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Storage is not yet granted, so no downloads screen is attached.
        assertNull(shownList(main, downloads, R.id.rv_song_by_cat));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A play event left pending is taken by the list while it still loads.
        BusProvider.getBus().postSticky(new Album("", "", "", ""));
        // Request code 1 with result 0, which is PERMISSION_GRANTED, simulates the user allowing
        // storage.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(downloads, main.getSupportActionBar().getTitle());
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_downloads));
        RecyclerView list = shownList(main, downloads, R.id.rv_song_by_cat);
        pumpUntil(() -> list.getAdapter() != null);
        // Bell.mp3 sits outside the Music folder, so only Dawn.mp3 is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Dawn.mp3", ((TextView) row(list, 0).findViewById(R.id.tv_songlist_name)).getText());
        // The sticky Album event was consumed and is no longer held by the bus.
        assertNull(BusProvider.getBus().getStickyEvent(Album.class));

        // A screen left before its load runs loads nothing.
        ArrayList<Runnable> held = new ArrayList<>();
        // AsyncTask work is collected here instead of run, so the load can be held back until
        // after the screen is left.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_downloads));
        pumpFor(300);
        main.onBackPressed();
        pumpFor(300);
        // The held load runs only after the screen was left; the test passes if nothing fails.
        held.forEach(Runnable::run);
        pumpFor(100);
    }

    private static void popupPick(int item) {
        // The latest popup window's content is the menu's ListView; items are clicked with no row
        // view.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, item, item);
    }

    /**
     * My playlists lists online playlists, opens one and removes a song there alone, under a
     * filter that it stays out of once cleared, and deletes playlists from the row menu, one under a
     * filter that stays gone once the filter is cleared.
     */
    @Test
    public void myPlaylistsOpensAndDeletes() {
        FavoritesStore store = new FavoritesStore(RuntimeEnvironment.getApplication());
        // addPlaylist returns the new playlist's id; true stores it as an online playlist.
        String pid = store.addPlaylist("Road trip", true);
        String focus = store.addPlaylist("Focus", true);
        store.addSongToPlaylist(song("s11", "Midnight River"), pid, true);
        // The same song goes into both playlists, so removing it from one must leave the other's
        // copy.
        store.addSongToPlaylist(song("s11", "Midnight River"), focus, true);
        store.addSongToPlaylist(song("s12", "Dawn Chorus"), pid, true);
        MainActivity main = startMain();
        String title = main.getString(R.string.myplaylist);
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_myplaylist));
        RecyclerView list = shownList(main, title, R.id.rv_song_by_cat);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Road trip", ((TextView) row(list, 0).findViewById(R.id.tv_myplaylist)).getText());

        row(list, 0).findViewById(R.id.rl_myplaylist).performClick();
        SongByCatActivity songs = Robolectric.buildActivity(SongByCatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Road trip", songs.getSupportActionBar().getTitle());
        RecyclerView songList = songs.findViewById(R.id.rv_song_by_cat);
        SongAdapter songAdapter = (SongAdapter) songList.getAdapter();
        // "midnight" matches Midnight River, which becomes row 0.
        filter(songAdapter.getFilter(), "midnight");
        assertEquals("Midnight River", ((TextView) row(songList, 0).findViewById(R.id.tv_songlist_name)).getText());
        row(songList, 0).findViewById(R.id.iv_songlist_option).performClick();
        popupPick(0);
        // Road trip drops from 2 songs to 1 while Focus keeps its copy.
        assertEquals(1, store.getPlaylistSongs(pid, true).size());
        assertEquals(1, store.getPlaylistSongs(focus, true).size());
        filter(songAdapter.getFilter(), "");
        // Clearing the filter shows 1 song, so the removed song does not come back from the
        // unfiltered list.
        assertEquals(1, songAdapter.getItemCount());

        PlaylistAdapter adapter = (PlaylistAdapter) list.getAdapter();
        // This filter has no listener, so the next line polls the item count instead.
        adapter.getSearchFilter().filter("road");
        pumpUntil(() -> adapter.getItemCount() == 1);
        row(list, 0).findViewById(R.id.iv_more_myplaylist).performClick();
        popupPick(0);
        adapter.getSearchFilter().filter("");
        // After deleting Road trip under the filter, clearing the filter still leaves only Focus.
        pumpUntil(() -> adapter.getItemCount() == 1);
        assertEquals("Focus", adapter.getPlaylist(0).getName());
        row(list, 0).findViewById(R.id.iv_more_myplaylist).performClick();
        popupPick(0);
        // Deleting the last playlist empties the store, and the screen then shows its empty view
        // with the no-playlists message.
        assertTrue(store.getPlaylists(true).isEmpty());
        View empty = main.getSupportFragmentManager().findFragmentByTag(title).getView().findViewById(R.id.fl_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.library_no_playlists),
                ((TextView) empty.findViewById(R.id.tv_empty_msg)).getText());
    }

    /**
     * The music library lists device songs, creates a device playlist and opens song selection,
     * and adds to it from the recent songs and from another playlist.
     */
    @Test
    public void musicLibraryCreatesPlaylistAndOpensSelection() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        MainActivity main = startMain();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_music_library));
        ActivityController<OfflineMusicActivity> controller = Robolectric.buildActivity(OfflineMusicActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        OfflineMusicActivity library = controller.get();
        RecyclerView songs = library.findViewById(R.id.rv_offline_songs);
        // Both FakeMedia rows appear, Dawn.mp3 first.
        pumpUntil(() -> songs.getAdapter().getItemCount() == 2);
        assertEquals("Dawn.mp3", ((TextView) row(songs, 0).findViewById(R.id.tv_songlist_name)).getText());

        library.findViewById(R.id.btn_offline_new_playlist).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText has no known id, so it is found by type.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Phone mix");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pumpFor(100);
        RecyclerView playlists = library.findViewById(R.id.rv_offline_playlists);
        assertEquals("Phone mix", ((TextView) row(playlists, 0).findViewById(R.id.tv_myplaylist)).getText());
        // The new playlist is a device playlist, read back with the false flag.
        String pid = new FavoritesStore(library).getPlaylists(false).get(0).getId();

        row(playlists, 0).findViewById(R.id.rl_myplaylist).performClick();
        // Item 0 of the playlist's dialog opens song selection in songs mode for this playlist.
        pick(0);
        Intent add = shadowOf(library).getNextStartedActivity();
        assertEquals(SelectSongActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(pid, add.getStringExtra("pid"));
        assertEquals(library.getString(R.string.songs), add.getStringExtra("type"));

        // Puts Dawn.mp3 into the playlist so edit mode has a song to pass.
        new FavoritesStore(library).addSongToPlaylist(PlayerState.SONGS.get(0), pid, false);
        row(playlists, 0).findViewById(R.id.rl_myplaylist).performClick();
        pick(1);
        Intent edit = shadowOf(library).getNextStartedActivity();
        assertEquals(library.getString(R.string.edit), edit.getStringExtra("type"));
        // Edit mode hands over the playlist's current songs in the "array" extra.
        assertEquals("Dawn.mp3", ((ArrayList<Song>) edit.getSerializableExtra("array")).get(0).getTitle());

        FavoritesStore store = new FavoritesStore(library);
        // Bell.mp3 becomes the only recent device song and Cello.mp3 the only song in another
        // device playlist.
        store.addRecentSong(PlayerState.SONGS.get(1), false);
        store.addSongToPlaylist(song("3", "Cello.mp3"), store.addPlaylist("Gym set", false), false);
        controller.pause().resume();
        // Source 2 adds from recent songs and source 3 from another playlist, which opens a second
        // dialog where item 0 picks that playlist.
        for (int source = 2; source <= 3; source++) {
            row(playlists, 0).findViewById(R.id.rl_myplaylist).performClick();
            pick(source);
            if (source == 3) {
                pick(0);
            }
            SelectSongActivity select = Robolectric.buildActivity(SelectSongActivity.class,
                    shadowOf(library).getNextStartedActivity()).setup().get();
            RecyclerView rows = select.findViewById(R.id.rv_select);
            // Each source offers exactly one song, which is tapped and added to the playlist.
            assertEquals(1, rows.getAdapter().getItemCount());
            row(rows, 0).performClick();
            select.findViewById(R.id.tv_select_add).performClick();
        }
        ArrayList<Song> added = store.getPlaylistSongs(pid, false);
        assertEquals("Bell.mp3", added.get(1).getTitle());
        // Songs keep the order they were added in: Dawn.mp3, Bell.mp3, Cello.mp3.
        assertEquals("Cello.mp3", added.get(2).getTitle());
    }

    /** Selecting songs adds them to the device playlist, removes them from it alone in edit mode, needs a choice. */
    @Test
    public void selectSongsAddsAndRemoves() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        FavoritesStore store = new FavoritesStore(app);
        String pid = store.addPlaylist("Phone mix", false);
        String other = store.addPlaylist("Gym set", false);
        store.addSongToPlaylist(song("1", "Dawn.mp3"), other, false);
        // These two songs are what the selection screen lists in songs mode.
        PlayerState.SONGS.add(song("1", "Dawn.mp3"));
        PlayerState.SONGS.add(song("2", "Bell.mp3"));
        Intent intent = new Intent(app, SelectSongActivity.class)
                .putExtra("pid", pid).putExtra("type", app.getString(R.string.songs));
        SelectSongActivity select = Robolectric.buildActivity(SelectSongActivity.class, intent).setup().get();
        // Add with nothing selected shows a toast and leaves the screen open.
        select.findViewById(R.id.tv_select_add).performClick();
        assertEquals(select.getString(R.string.select_song), ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        pumpFor(100);
        Toolbar toolbar = select.findViewById(R.id.toolbar_select);
        ((CheckBox) toolbar.getMenu().findItem(R.id.menu_cb).getActionView()).performClick();
        assertEquals("2 " + select.getString(R.string.selected), toolbar.getTitle());
        RecyclerView rows = select.findViewById(R.id.rv_select);
        assertTrue(((CheckBox) row(rows, 1).findViewById(R.id.cb_select_song)).isChecked());
        select.findViewById(R.id.tv_select_add).performClick();
        assertEquals(2, store.getPlaylistSongs(pid, false).size());
        // Adding both songs to the playlist also closes the screen.
        assertTrue(select.isFinishing());

        // The same intent is reused in edit mode with the playlist's current songs.
        intent.putExtra("type", app.getString(R.string.edit)).putExtra("array", store.getPlaylistSongs(pid, false));
        SelectSongActivity edit = Robolectric.buildActivity(SelectSongActivity.class, intent).setup().get();
        row(edit.findViewById(R.id.rv_select), 0).performClick();
        TextView button = edit.findViewById(R.id.tv_select_add);
        // Selecting a row in edit mode turns the button into Remove.
        assertEquals(edit.getString(R.string.remove), button.getText());
        button.performClick();
        assertEquals("Bell.mp3", store.getPlaylistSongs(pid, false).get(0).getTitle());
        assertEquals(1, store.getPlaylistSongs(pid, false).size());
        // Gym set also holds a song with id "1" but keeps it, so removal touches only this
        // playlist.
        assertEquals(1, store.getPlaylistSongs(other, false).size());
    }

    /** Online and device data stay apart; removeSong and removePlaylist touch one kind only. */
    @Test
    public void storeKeepsOnlineAndDeviceApart() {
        FavoritesStore store = new FavoritesStore(RuntimeEnvironment.getApplication());
        store.addRecentSong(song("s1", "Online"), true);
        // Online and device recents are kept in separate lists, each read back by its own flag.
        store.addRecentSong(song("9", "Device"), false);
        assertEquals("Online", store.getRecentSongs(true).get(0).getTitle());
        assertEquals(1, store.getRecentSongs(true).size());
        assertEquals("Device", store.getRecentSongs(false).get(0).getTitle());

        String online = store.addPlaylist("Road trip", true);
        String device = store.addPlaylist("Phone mix", false);
        store.addSongToPlaylist(song("5", "Shared"), online, true);
        store.addSongToPlaylist(song("5", "Shared"), device, false);
        ArrayList<PlaylistItem> onlineLists = store.getPlaylists(true);
        assertEquals(1, onlineLists.size());
        assertEquals("Road trip", onlineLists.get(0).getName());
        assertEquals("0", store.getPlaylists(false).get(0).getArtUrls().get(3));

        // The online playlist holds a song with the same id "5", which removeSong with the device
        // flag leaves in place.
        store.removeSong("5", device, false);
        assertTrue(store.getPlaylistSongs(device, false).isEmpty());
        assertEquals(1, store.getPlaylistSongs(online, true).size());
        // The online playlist's id with the device flag removes nothing, so one online playlist
        // remains.
        store.removePlaylist(online, false);
        assertEquals(1, store.getPlaylists(true).size());
        store.removePlaylist(device, false);
        assertTrue(store.getPlaylists(false).isEmpty());
        assertEquals(1, store.getPlaylists(true).size());
    }
}
