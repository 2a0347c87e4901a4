/*
 * Drives the list screens hosted in MainActivity and SongByCatActivity against the stub catalog:
 * all songs, albums, favourites, playlists, the row popup menu and toolbar search. startMain waits
 * for the start-up load, open navigates and waits for the list's item count, row forces a layout
 * so a view holder exists, search types into the toolbar SearchView, and menu opens a row's popup
 * and reads it from the newest window. Playback and queue state is shared through static
 * PlayerState fields, and playlists through FavoritesStore.
 */
package com.lanvilor.MusicDane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.adapters.AlbumAdapter;
import app.adapters.CategoryAdapter;
import app.adapters.CategoryListAdapter;
import app.adapters.SongAdapter;
import app.models.Album;
import app.models.CategoryItem;
import app.models.CategoryListItem;
import app.models.PlaylistItem;
import app.models.Song;
import app.utils.FavoritesStore;
import app.utils.PlayerState;

public class SongListsTest extends AppTestSupport {

    /**
     * JUnit makes a new instance per test, so this is read afresh for each one.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** All songs lists the server's 12 songs and a tap plays the list from that song. */
    @Test
    public void allSongsListsAndPlaysTappedSong() {
        MainActivity main = startMain();
        RecyclerView list = open(main, R.id.nav_allsongs, 12);
        assertEquals("Summer Love", title(list, 0));
        // Tapping row 3 fills the playlist with all 12 listed songs, sets currentIndex to 3 and
        // sends ACTION_PLAY; the service itself is not run here.
        row(list, 3).findViewById(R.id.ll_songlist).performClick();
        assertEquals(PlayerService.ACTION_PLAY, shadowOf(app).getNextStartedService().getAction());
        assertEquals(12, PlayerState.playlist.size());
        assertEquals(3, PlayerState.currentIndex);
        assertEquals("Love in the Rain", PlayerState.playlist.get(3).getTitle());
    }

    /** Albums lists 4 albums; a tap opens SongByCatActivity with that album's 3 songs. */
    @Test
    public void albumTapOpensItsSongs() {
        MainActivity main = startMain();
        RecyclerView list = open(main, R.id.nav_albums, 4);
        View first = row(list, 0);
        assertEquals("Northern Lights", text(first, R.id.tv_album_name));
        // The tap is dispatched as DOWN then UP 10 ms later at the row's centre, through the
        // list's touch handling rather than performClick on the row.
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        SongByCatActivity album = Robolectric.buildActivity(SongByCatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView songs = album.findViewById(R.id.rv_song_by_cat);
        // The album's songs load asynchronously, so the test waits for all 3.
        pumpUntil(() -> songs.getAdapter().getItemCount() == 3);
        assertEquals("Northern Lights", ((Toolbar) album.findViewById(R.id.toolbar_category)).getTitle().toString());
        assertEquals("Midnight River", title(songs, 0));
        assertEquals("Northern Lights", title(songs, 1));
        assertEquals("Blue Morning", title(songs, 2));
    }

    /** Favourites shows the no-data layout, then the song marked in the now-playing panel. */
    @Test
    public void favouritesListsSongMarkedInPanel() {
        MainActivity main = startMain();
        RecyclerView favs = open(main, R.id.nav_favourite, 0);
        // With no favourites the list is hidden and the empty message shown in its parent.
        assertEquals(View.GONE, favs.getVisibility());
        assertTrue(((View) favs.getParent()).findViewById(R.id.tv_empty_msg).isShown());

        RecyclerView songs = open(main, R.id.nav_allsongs, 12);
        row(songs, 1).findViewById(R.id.ll_songlist).performClick();
        // A service is created to handle the queued play intent, which fills the panel with row 1,
        // "Midnight River".
        Robolectric.buildService(PlayerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertEquals("Midnight River", ((TextView) main.findViewById(R.id.tv_panel_title)).getText().toString());
        // The panel's favourite button stores the now-playing song, so favourites then count 1.
        main.findViewById(R.id.btn_panel_favourite).performClick();

        favs = open(main, R.id.nav_favourite, 1);
        assertEquals(View.VISIBLE, favs.getVisibility());
        assertEquals("Midnight River", title(favs, 0));
    }

    /** The row menu adds a song to a new playlist, and in that playlist removes it again. */
    @Test
    public void rowMenuAddsToNewPlaylistAndRemovesFromIt() {
        MainActivity main = startMain();
        RecyclerView songs = open(main, R.id.nav_allsongs, 12);
        menu(row(songs, 0), R.id.popup_add_song, true);
        // The add option shows a dialog held in main.dialog; R.id.custom is the alert dialog's
        // custom view container, whose first child holds the EditText as its first child.
        AlertDialog dialog = (AlertDialog) main.dialog;
        ViewGroup frame = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ((EditText) frame.getChildAt(0)).setText("Road");
        // The positive button creates a playlist named "Road" holding the song from row 0.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pumpFor(100);
        FavoritesStore store = new FavoritesStore(app);
        PlaylistItem playlist = store.getPlaylists(true).get(0);
        assertEquals("Road", playlist.getName());
        assertEquals("Summer Love", store.getPlaylistSongs(playlist.getId(), true).get(0).getTitle());

        RecyclerView playlists = open(main, R.id.nav_myplaylist, 1);
        row(playlists, 0).findViewById(R.id.rl_myplaylist).performClick();
        SongByCatActivity page = Robolectric.buildActivity(SongByCatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView inList = page.findViewById(R.id.rv_song_by_cat);
        assertEquals("Summer Love", title(inList, 0));
        // On a playlist's page the same popup_add_song entry removes the song, leaving 0 rows and
        // the empty message.
        menu(row(inList, 0), R.id.popup_add_song, true);
        assertEquals(0, inList.getAdapter().getItemCount());
        assertTrue(page.findViewById(R.id.tv_empty_msg).isShown());
        assertTrue(store.getPlaylistSongs(playlist.getId(), true).isEmpty());
    }

    /** The row menu queues a song only when the queue is enabled, and shares through a chooser. */
    @Test
    public void rowMenuQueuesAndShares() {
        MainActivity main = startMain();
        RecyclerView songs = open(main, R.id.nav_allsongs, 12);
        row(songs, 0).findViewById(R.id.ll_songlist).performClick();
        PlayerState.queueEnabled = false;
        // With the queue disabled the queue entry is absent, so menu returns false and clicks
        // nothing.
        assertFalse(menu(row(songs, 2), R.id.popup_add_queue, false));
        PlayerState.queueEnabled = true;
        menu(row(songs, 2), R.id.popup_add_queue, true);
        // The queued song is appended: 12 songs become 13, the new one at index 12, and
        // currentIndex stays 0.
        assertEquals(13, PlayerState.playlist.size());
        assertEquals("Paper Boats", PlayerState.playlist.get(12).getTitle());
        assertEquals(0, PlayerState.currentIndex);

        menu(row(songs, 2), R.id.popup_share, true);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share action wraps an ACTION_SEND intent in a chooser, so the text is read from the
        // inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Paper Boats"));
    }

    /**
     * Song, album and playlist searches match case-insensitive substrings; empty restores all;
     * a list's loading row matches nothing.
     */
    @Test
    public void searchesIgnoreCaseAndEmptyRestores() {
        FavoritesStore store = new FavoritesStore(app);
        // Stored before MainActivity is built, so the playlist screen lists both: 2 rows.
        store.addPlaylist("Rock Mix", true);
        store.addPlaylist("Chill", true);
        MainActivity main = startMain();
        RecyclerView songs = open(main, R.id.nav_allsongs, 12);
        // "LOVE" matches two titles regardless of case, with "Love in the Rain" second.
        search(main, songs, "LOVE", 2);
        assertEquals("Love in the Rain", title(songs, 1));
        search(main, songs, "", 12);
        RecyclerView albums = open(main, R.id.nav_albums, 4);
        search(main, albums, "hour", 1);
        assertEquals("Golden Hour", text(row(albums, 0), R.id.tv_album_name));
        search(main, albums, "", 4);
        RecyclerView playlists = open(main, R.id.nav_myplaylist, 2);
        search(main, playlists, "rOCK", 1);
        assertEquals("Rock Mix", text(row(playlists, 0), R.id.tv_myplaylist));
        search(main, playlists, "", 2);

        // A list's loading row, a null entry, matches no search.
        AlbumAdapter albumRows = new AlbumAdapter(app,
                new ArrayList<>(Arrays.asList(new Album("1", "Golden Hour", "", "Ava"), null)), false);
        // Of the two entries only "Golden Hour" matches; the null entry is dropped, leaving 1.
        filter(albumRows.getFilter(), "hour");
        assertEquals(1, albumRows.getItemCount());
        SongAdapter songRows = new SongAdapter(app, new ArrayList<>(Arrays.asList((Song) null)), null, "");
        filter(songRows.getFilter(), "love");
        assertEquals(0, songRows.getItemCount());
        CategoryAdapter categoryRows = new CategoryAdapter(app,
                new ArrayList<>(Arrays.asList((CategoryItem) null)), false);
        filter(categoryRows.getFilter(), "pop");
        assertEquals(0, categoryRows.getItemCount());
        CategoryListAdapter listRows = new CategoryListAdapter(app,
                new ArrayList<>(Arrays.asList((CategoryListItem) null)));
        filter(listRows.getFilter(), "pop");
        assertEquals(0, listRows.getItemCount());
    }

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the start-up load, marked by PlayerState.about becoming non-empty, before any
        // list is opened.
        pumpUntil(() -> !PlayerState.about.isEmpty());
        return main;
    }

    private RecyclerView open(MainActivity main, int navId, int count) {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(navId));
        // Four pumps of 50 let the fragment change complete before the current fragment is looked
        // up.
        for (int i = 0; i < 4; i++) {
            pumpFor(50);
        }
        // Every list screen shows its list under the id rv_song_by_cat, so one lookup serves
        // songs, albums, favourites and playlists.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        RecyclerView list = shown.getView().findViewById(R.id.rv_song_by_cat);
        // A count of 0 is accepted, which lets the empty favourites list be opened.
        pumpUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private View row(RecyclerView list, int position) {
        // Measured and laid out on every call, so the holder reflects the current adapter; a
        // position outside the 2000-pixel height has no holder and throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String title(RecyclerView list, int position) {
        return text(row(list, position), R.id.tv_songlist_name);
    }

    private void search(MainActivity main, RecyclerView list, String query, int count) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        searchView.setIconified(false);
        // false means the query is not submitted; the list filters as the text changes.
        searchView.setQuery(query, false);
        pumpUntil(() -> list.getAdapter().getItemCount() == count);
    }

    /** Opens the row's popup menu; clicks the item if asked and returns whether it is shown. */
    private boolean menu(View row, int itemId, boolean click) {
        row.findViewById(R.id.iv_songlist_option).performClick();
        pumpFor(100);
        // The popup opens in its own window, and its root is taken as the last one registered.
        String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView items = findList(WindowManagerGlobal.getInstance().getRootView(roots[roots.length - 1]));
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                if (click) {
                    // Passing a null view still runs the list's item click handling for position
                    // i.
                    items.performItemClick(null, i, i);
                    pumpFor(100);
                }
                return true;
            }
        }
        // Returns false when no item has the id, and then clicks nothing.
        return false;
    }

    /**
     * Depth-first search of the view tree that returns the first ListView found, or null if there
     * is none.
     */
    private ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
