/*
 * Shows one song list for a banner, album or playlist passed through intent extras, and plays from
 * a tapped row via PlayerService. Songs usually arrive ready in the songs extra. An album opened
 * without them is fetched on an AsyncTask from PlayerState.ALBUM_URL plus the id and parsed by
 * HomeDataLoader. showSongs and showLoadError switch between the list, the progress bar and an
 * inflated empty or error layout. A failed fetch offers a retry that runs the same task again.
 */
package com.lanvilor.MusicDane;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import app.utils.ImageLoader;
import app.utils.PlayerState;

/**
 * Lists the songs of a banner, album or playlist (extras type, id, name, songs) and plays them.
 * An album opened without songs loads them from the server.
 */
public class SongByCatActivity extends AppCompatActivity {

    String type;
    String id;
    String name;
    ArrayList<Song> songs;
    SongAdapter adapter;
    RecyclerView recyclerView;
    CircularProgressBar progressBar;
    FrameLayout emptyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_songs);

        // type is compared with equals against localized resource strings, so a missing extra
        // matches neither the playlist nor the album case.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        new ImageLoader(this).setupStatusBar(getWindow());

        Toolbar toolbar = findViewById(R.id.toolbar_category);
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.pb_song_by_cat);
        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv_song_by_cat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        songs = new ArrayList<>();
        // In a playlist the row menu removes the song from it
        String source = getString(R.string.playlist).equals(type) ? "playlist" : "";
        adapter = new SongAdapter(this, songs, new PlaylistClickListener() {
            @Override
            public void onItemClick(int position) {
                // playSongs copies songs into the player queue, so later changes here leave a
                // playing queue alone.
                PlayerService.playSongs(SongByCatActivity.this, songs, position);
            }

            // Redraws, and shows the no-songs view when songs has become empty.
            @Override
            public void onEmptyClick() {
                showSongs();
            }
        }, source);
        adapter.playlistId = id;
        recyclerView.setAdapter(adapter);

        // A songs extra that is present, even an empty one, is shown as it is; only an album with
        // no extra is fetched.
        ArrayList<Song> extraSongs = (ArrayList<Song>) getIntent().getSerializableExtra("songs");
        if (extraSongs == null && getString(R.string.albums).equals(type)) {
            // The id is appended straight to the ALBUM_URL prefix, with no separator added here.
            new LoadAlbumTask().execute(PlayerState.ALBUM_URL + id);
        } else {
            if (extraSongs != null) {
                songs.addAll(extraSongs);
            }
            showSongs();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        BusProvider.getBus().register(this);
    }

    @Override
    protected void onStop() {
        BusProvider.getBus().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStateChanged(Album album) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the list, or the no-songs message when it is empty.
     */
    private void showSongs() {
        // Called after every change to songs. The adapter is notified before the visibility is
        // chosen.
        progressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        if (songs.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Cleared first so that repeated calls do not stack empty layouts.
            emptyContainer.removeAllViews();
            View emptyLayout = LayoutInflater.from(this).inflate(R.layout.layout_err_nodata, emptyContainer, false);
            ((TextView) emptyLayout.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.err_no_songs_found));
            // The retry button is hidden because an empty result has nothing to reload.
            emptyLayout.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyContainer.addView(emptyLayout);
        }
    }

    /**
     * Replaces the container's content with the no-internet layout. Its retry runs a new
     * LoadAlbumTask, whose onPreExecute hides this layout and shows the progress bar.
     */
    private void showLoadError() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
        emptyContainer.removeAllViews();
        View errorLayout = LayoutInflater.from(this).inflate(R.layout.layout_err_internet, emptyContainer, false);
        errorLayout.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoadAlbumTask().execute(PlayerState.ALBUM_URL + id);
            }
        });
        emptyContainer.addView(errorLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the songs of album id; the result is "1" on success, "0" on failure.
     */
    class LoadAlbumTask extends AsyncTask<String, String, String> {

        /**
         * Each task instance has its own list, so a retry starts from empty.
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
                // Any failure, whether network, malformed JSON or a missing "songs" array, returns
                // "0" and leaves loaded empty.
                JSONObject json = new JSONObject(HomeDataLoader.readUrl(urls[0]));
                loaded.addAll(HomeDataLoader.parseSongs(json.getJSONArray("songs")));
                return "1";
            } catch (Exception e) {
                return "0";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // On success songs is replaced rather than appended to. A successful but empty album
            // goes through showSongs to the no-songs message.
            if (result.equals("1")) {
                songs.clear();
                songs.addAll(loaded);
                showSongs();
            } else {
                showLoadError();
            }
        }
    }
}
