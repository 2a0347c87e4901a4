/*
 * Loads songs from the address getUrl returns, which subclasses override, and shows them in a
 * vertical list with the same spinner, empty and error states as the album grid. onCreateView
 * builds the views and starts LoadSongsTask; the retry button starts a new task with a fresh
 * getUrl() call. A tap hands the loaded list and the tapped position to PlayerService.playSongs.
 * While started, the fragment listens on the event bus and redraws its rows when an Album event is
 * posted. The search menu drives the adapter's filter.
 */
package app.ui;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilor.MusicDane.PlayerService;
import com.lanvilor.MusicDane.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;

import app.adapters.SongAdapter;
import app.listeners.PlaylistClickListener;
import app.models.Album;
import app.models.Song;
import app.tasks.HomeDataLoader;
import app.utils.BusProvider;
import app.utils.PlayerState;

/**
 * All songs of the server (getUrl()), filterable by title from the search menu. A tap plays the
 * list from that song.
 */
public class SongListFragment extends Fragment {

    RecyclerView recyclerView;
    SongAdapter adapter;
    /**
     * The same object is passed to the adapter and read by the click handler, and loads refill it
     * in place.
     */
    ArrayList<Song> songs;
    CircularProgressBar progressBar;
    FrameLayout emptyContainer;
    SearchView searchView;

    /**
     * The address the songs are loaded from.
     */
    protected String getUrl() {
        return PlayerState.SONGS_URL;
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.activity_song_by_cat, container, false);

        songs = new ArrayList<>();
        progressBar = view.findViewById(R.id.pb_song_by_cat);
        emptyContainer = view.findViewById(R.id.fl_empty);
        recyclerView = view.findViewById(R.id.rv_song_by_cat);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new SongAdapter(getContext(), songs, new PlaylistClickListener() {
            @Override
            public void onItemClick(int position) {
                // The context is read at tap time and passed with the list and position, so
                // playback starts from the tapped song.
                PlayerService.playSongs(getContext(), songs, position);
            }

            @Override
            public void onEmptyClick() {
            }
        }, "");
        recyclerView.setAdapter(adapter);

        // getUrl() is called here, after construction, so a subclass's override is already in
        // effect.
        new LoadSongsTask().execute(getUrl());
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events are received only while the
        // fragment is started.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onStop() {
        BusProvider.getBus().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread, where RecyclerView updates must run. The Album itself is not
     * read; only the arrival of an event matters, and every row is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStateChanged(Album album) {
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty result shows the no-songs message with its retry button hidden; otherwise the list
     * is shown. removeAllViews keeps repeated calls from stacking layouts.
     */
    private void showSongs() {
        if (songs.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            View emptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_err_nodata, emptyContainer, false);
            ((TextView) emptyLayout.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.err_no_songs_found));
            emptyLayout.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyContainer.addView(emptyLayout);
        }
    }

    /**
     * The retry button starts a new LoadSongsTask, because an AsyncTask runs only once, and it
     * calls getUrl() again so the current address is used.
     */
    private void showLoadError() {
        recyclerView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
        emptyContainer.removeAllViews();
        View errorLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_err_internet, emptyContainer, false);
        errorLayout.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoadSongsTask().execute(getUrl());
            }
        });
        emptyContainer.addView(errorLayout);
    }

    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            // Text changes are passed to the filter only while the search view is expanded;
            // searchView is always assigned before this listener is attached.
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
        // Clearing first keeps only this fragment's search item in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Loads the songs of the url; the result is "1" on success, "0" on failure.
     */
    class LoadSongsTask extends AsyncTask<String, String, String> {

        /**
         * Each task has its own buffer, filled on the background thread; songs changes only in
         * onPostExecute, on the main thread.
         */
        ArrayList<Song> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                JSONObject json = new JSONObject(HomeDataLoader.readUrl(urls[0]));
                // A response without a "songs" array, or any song missing a key, counts as
                // failure, because every exception here returns "0".
                loaded.addAll(HomeDataLoader.parseSongs(json.getJSONArray("songs")));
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
                // Cleared and refilled in place, so the adapter and the click handler keep the
                // same object, and the adapter is then told that everything changed.
                songs.clear();
                songs.addAll(loaded);
                adapter.notifyDataSetChanged();
                showSongs();
            } else {
                showLoadError();
            }
        }
    }
}
