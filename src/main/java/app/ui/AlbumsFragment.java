/*
 * Shows a two-column grid of albums fetched from PlayerState.ALBUMS_URL, switching between states
 * inside one shared layout. A spinner shows while LoadAlbumsTask runs, then either the grid or a
 * no-data message on success, or a connection error with a retry button on failure. onCreateView
 * builds the views and starts the first load, and the retry button starts a new task. The options
 * menu adds a search view whose text goes to the adapter's filter. A tap on a cell opens
 * SongByCatActivity with the album's id and name.
 */
package app.ui;

import android.content.Intent;
import android.os.AsyncTask;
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

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import org.json.JSONObject;

import java.util.ArrayList;

import app.adapters.AlbumAdapter;
import app.models.Album;
import app.tasks.HomeDataLoader;
import app.utils.PlayerState;
import app.utils.RecyclerItemTouchListener;

/**
 * The server's albums in a two-column grid, filterable by name. A tap opens the album's songs.
 */
public class AlbumsFragment extends Fragment {

    RecyclerView recyclerView;
    AlbumAdapter adapter;
    /**
     * The list handed to the adapter at creation; loads refill this same object rather than
     * replacing it.
     */
    ArrayList<Album> albums;
    CircularProgressBar progressBar;
    FrameLayout emptyContainer;
    SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the song-by-category layout, whose progress bar, empty container and list are
        // looked up by their ids below.
        View view = inflate.inflate(R.layout.activity_song_by_cat, container, false);

        albums = new ArrayList<>();
        progressBar = view.findViewById(R.id.pb_song_by_cat);
        emptyContainer = view.findViewById(R.id.fl_empty);
        recyclerView = view.findViewById(R.id.rv_song_by_cat);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new AlbumAdapter(getContext(), albums, false);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getContext(), new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Touch handling can report positions outside the adapter or on placeholder cells,
                // and those taps are ignored.
                if (position < 0 || position >= adapter.getItemCount() || adapter.isPlaceholder(position)) {
                    return;
                }
                // The adapter's item, since a filter may have changed the positions
                Album album = adapter.getItem(position);
                Intent intent = new Intent(getContext(), SongByCatActivity.class);
                // The keys "type", "id" and "name" match those PlaylistFragment uses to start the
                // same activity.
                intent.putExtra("type", getString(R.string.albums));
                intent.putExtra("id", album.getId());
                intent.putExtra("name", album.getName());
                startActivity(intent);
            }
        }));

        // The load starts as soon as the view exists and is not repeated on resume, so the grid
        // keeps its content when the user returns.
        new LoadAlbumsTask().execute(PlayerState.ALBUMS_URL);
        // Without this, onCreateOptionsMenu would not be called and the search box would never
        // appear.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Chooses between the grid and the no-data message by the size of albums. removeAllViews
     * before each inflate keeps repeated calls from stacking layouts. The message's retry button
     * is hidden because the load did succeed.
     */
    private void showAlbums() {
        if (albums.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            View emptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_err_nodata, emptyContainer, false);
            ((TextView) emptyLayout.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.library_no_albums));
            emptyLayout.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyContainer.addView(emptyLayout);
        }
    }

    /**
     * Replaces whatever the container held with the connection-error layout. Its button starts a
     * fresh LoadAlbumsTask, because an AsyncTask instance can be executed only once.
     */
    private void showLoadError() {
        recyclerView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
        emptyContainer.removeAllViews();
        View errorLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_err_internet, emptyContainer, false);
        errorLayout.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoadAlbumsTask().execute(PlayerState.ALBUMS_URL);
            }
        });
        emptyContainer.addView(errorLayout);
    }

    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            // searchView is assigned in onCreateOptionsMenu before this listener is attached, so
            // it is set whenever this runs. Text changes are passed to the filter only while the
            // search view is expanded.
            if (adapter != null && !searchView.isIconified()) {
                adapter.getFilter().filter(newText);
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
        // Clearing first keeps only this fragment's search item and drops any items the menu
        // already held.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // The search item shows in the bar when there is room and collapses to its icon when not
        // in use.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Loads the album list; the result is "1" on success, "0" on failure.
     */
    class LoadAlbumsTask extends AsyncTask<String, String, String> {

        /**
         * Each task has its own buffer, filled on the background thread; the shown albums change
         * only in onPostExecute, on the main thread.
         */
        ArrayList<Album> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // Both content views are hidden so that only the spinner shows while the request runs.
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                JSONObject json = new JSONObject(HomeDataLoader.readUrl(urls[0]));
                loaded.addAll(HomeDataLoader.parseAlbums(json.getJSONArray("albums")));
                return "1";
            } catch (Exception e) {
                return "0";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The fragment may have been detached while the request ran; without a context, the
            // getString and inflate calls below would fail, so the result is dropped.
            if (getContext() == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            if (result.equals("1")) {
                // Cleared and refilled in place, so the object given to the adapter stays the
                // same; the adapter is then told that everything changed.
                albums.clear();
                albums.addAll(loaded);
                adapter.notifyDataSetChanged();
                showAlbums();
            } else {
                showLoadError();
            }
        }
    }
}
