/*
 * Lists the playlists read from FavoritesStore in a two-column grid, using the same layout as the
 * online lists with the spinner hidden. The list and its adapter are rebuilt in onResume, so
 * changes made in SongByCatActivity show when the user comes back. A tap opens that activity with
 * the playlist's id, name and songs. The adapter's empty notice refreshes the empty state, and the
 * menu's search box drives the adapter's search filter.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilor.MusicDane.R;
import com.lanvilor.MusicDane.SongByCatActivity;

import java.util.ArrayList;

import app.adapters.PlaylistAdapter;
import app.listeners.PlaylistClickListener;
import app.models.PlaylistItem;
import app.utils.FavoritesStore;

/**
 * The user's playlists of online songs. A tap opens the playlist's songs, where a song can be
 * removed from it.
 */
public class PlaylistFragment extends Fragment {

    FavoritesStore favoritesStore;
    RecyclerView recyclerView;
    PlaylistAdapter adapter;
    ArrayList<PlaylistItem> playlists;
    FrameLayout emptyContainer;
    SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.activity_song_by_cat, container, false);
        // Created once per view; every reload reads through this store.
        favoritesStore = new FavoritesStore(getContext());
        playlists = new ArrayList<>();

        // Read from the database at once: no spinner
        view.findViewById(R.id.pb_song_by_cat).setVisibility(View.GONE);
        emptyContainer = view.findViewById(R.id.fl_empty);
        recyclerView = view.findViewById(R.id.rv_song_by_cat);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground, including its first showing after
        // onCreateView, so the grid never shows a stale set of playlists.
        loadPlaylists();
    }

    private void loadPlaylists() {
        // The playlists list is cleared and refilled rather than replaced, so the object stays the
        // same across reloads while the adapter below is new each time.
        playlists.clear();
        playlists.addAll(favoritesStore.getPlaylists(true));
        // A new adapter drops any filter state left from the last list
        adapter = new PlaylistAdapter(getContext(), playlists, new PlaylistClickListener() {
            @Override
            public void onItemClick(int position) {
                // The playlist is looked up through the adapter's getPlaylist, so the position is
                // interpreted by the adapter rather than indexed into playlists directly.
                PlaylistItem playlist = adapter.getPlaylist(position);
                Intent intent = new Intent(getContext(), SongByCatActivity.class);
                intent.putExtra("type", getString(R.string.playlist));
                intent.putExtra("id", playlist.getId());
                intent.putExtra("name", playlist.getName());
                // The songs are read from the store at tap time and sent in the intent, so the
                // activity gets the playlist's contents as of this tap.
                intent.putExtra("songs", favoritesStore.getPlaylistSongs(playlist.getId(), true));
                startActivity(intent);
            }

            @Override
            public void onEmptyClick() {
                showPlaylists();
            }
        }, true);
        // Setting the new adapter replaces the old one together with its click listener.
        recyclerView.setAdapter(adapter);
        showPlaylists();
    }

    /**
     * Chooses between the grid and the no-playlists message by the size of playlists; the message
     * is rebuilt after removeAllViews so repeated calls never stack layouts, and its retry button
     * is hidden.
     */
    private void showPlaylists() {
        if (playlists.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            View emptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_err_nodata, emptyContainer, false);
            ((TextView) emptyLayout.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.library_no_playlists));
            emptyLayout.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyContainer.addView(emptyLayout);
        }
    }

    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            // adapter is null until the first onResume, and a collapsed search view does not
            // filter; this uses the adapter's getSearchFilter rather than getFilter.
            if (adapter != null && !searchView.isIconified()) {
                adapter.getSearchFilter().filter(newText);
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submission to the SearchView's default handling, since
            // filtering already happened while typing.
            return false;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps only this fragment's search item in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
