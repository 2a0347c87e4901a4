/*
 * Screen for picking songs, then adding them to a playlist or removing them from it. The "type"
 * extra picks the source list: recent songs, another playlist's songs, a serialized list passed in
 * the intent (edit mode, where the button becomes Remove), or the global PlayerState.SONGS.
 * SongAdapter3 tracks the selection, and the toolbar title shows the selected count. The adapter
 * listener and the select-all checkbox in the menu both refresh that title. The button applies the
 * change for each selected song against the playlist in "pid" and then finishes.
 */
package com.lanvilor.MusicDane;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapters.SongAdapter3;

import interfaces.PlaylistClickListener;

import app.models.Song;

import app.utils.FavoritesStore;
import app.utils.ImageLoader;
import app.utils.PlayerState;

public class SelectSongActivity extends AppCompatActivity {
    ArrayList<Song> songs;
    SongAdapter3 songAdapter;
    /**
     * Target playlist from the "pid" extra; every add or remove applies to it.
     */
    String playlistId = "";
    /**
     * Read from the "type" extra and compared against string resources; the extra must be present,
     * since equals is called on it directly.
     */
    String listType = "";
    /**
     * Source playlist, read from "play_id" only in playlist mode; empty in every other mode.
     */
    String playId = "";
    FavoritesStore database;
    ImageLoader windowHelper;
    CheckBox selectAllBox;
    RecyclerView songList;
    TextView addButton;
    FrameLayout emptyLayout;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_song);

        // get intent extras
        playlistId = getIntent().getStringExtra("pid");
        listType = getIntent().getStringExtra("type");
        if (listType.equals(getString(R.string.playlist))) {
            playId = getIntent().getStringExtra("play_id");
        }

        // initialize database helper
        database = new FavoritesStore(SelectSongActivity.this);

        // initialize window flags
        windowHelper = new ImageLoader(SelectSongActivity.this);
        windowHelper.setupWindow(getWindow());
        windowHelper.setupStatusBar(getWindow());

        // create toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_select);
        // Starts at zero because the adapter has no selection yet.
        toolbar.setTitle("0 " + getResources().getString(R.string.selected));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // add button
        addButton = (TextView) findViewById(R.id.tv_select_add);
        addButton.setTypeface(addButton.getTypeface(), Typeface.BOLD);

        // initialize empty layout
        emptyLayout = (FrameLayout) findViewById(R.id.fl_empty);

        // initialize song list
        songs = new ArrayList<Song>();

        // songs is a new list filled with addAll, so later changes to it do not alter the source
        // list.
        if (listType.equals(getString(R.string.recent))) {
            songs.addAll(database.getRecentSongs(false));
        } else if (listType.equals(getString(R.string.playlist))) {
            songs.addAll(database.getPlaylistSongs(playId, false));
        }else if (listType.equals(getString(R.string.edit))) {
            // The "array" extra must hold an ArrayList of Song for this cast and addAll to
            // succeed.
            songs.addAll((ArrayList<Song>) getIntent().getSerializableExtra("array"));
            addButton.setText(getString(R.string.remove));
        } else {
            songs.addAll(PlayerState.SONGS);
        }


        songList = (RecyclerView) findViewById(R.id.rv_select);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(SelectSongActivity.this);
        songList.setLayoutManager(linearlayoutmanager);
        songList.setItemAnimator(new DefaultItemAnimator());
        songList.setHasFixedSize(true);
        songList.setNestedScrollingEnabled(false);

        songAdapter = new SongAdapter3(SelectSongActivity.this, songs, new
                PlaylistClickListener() {
                    @Override
                    public void onSelectionCleared() {

                    }

                    @Override
                    public void onSelectionChanged(int count) {
                        // The title reads the count from the adapter; the parameter is not used.
                        getSupportActionBar().setTitle(songAdapter.getSelectedCount() + " "
                                + getString(R.string.selected));
                    }
                }, "");

        // set song list adapter
        songList.setAdapter(songAdapter);


        // add or remove the selected songs
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Song> selected = songAdapter.getSelectedSongs();
                // With nothing selected, a toast appears and the screen stays open.
                if (selected.size() > 0) {
                    for (int i = 0; i < selected.size(); i++) {
                        // The mode decides for each song: edit mode removes by song id, and every
                        // other mode adds the whole Song object to playlistId.
                        if (!listType.equals(getString(R.string.edit))) {
                            database.addSongToPlaylist(selected.get(i), playlistId, false);
                        } else {
                            database.removeSong(selected.get(i).getId(), playlistId, false);
                        }
                    }
                    // Closes only after every selected song has been processed.
                    finish();
                } else {
                    Toast.makeText(SelectSongActivity.this, getString(R.string.select_song),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        updateEmptyState();
    }

    /**
     * Called once at the end of onCreate. The list is not reloaded here, so the retry button is
     * hidden, and removeAllViews stops a second call from stacking another no-data view.
     */
    private void updateEmptyState() {
        if (songs.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            songList.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            songList.setVisibility(View.GONE);
            emptyLayout.removeAllViews();
            LayoutInflater noDataInflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View noDataView = noDataInflater.inflate(R.layout
                    .layout_err_nodata, null);
            TextView emptyText = (TextView) noDataView.findViewById(R.id.tv_empty_msg);
            emptyText.setText(getString(R.string.err_no_songs_found));
            View tryBtn = noDataView.findViewById(R.id.btn_empty_try);
            tryBtn.setVisibility(View.GONE);
            emptyLayout.addView(noDataView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_checkbox, menu);
        MenuItem item = menu.findItem(R.id.menu_cb);
        // The menu item's action view is the checkbox; checking or unchecking it selects or clears
        // every song.
        selectAllBox = (CheckBox) item.getActionView();
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                songAdapter.selectAll(isChecked);
                // Reads the count back from the adapter so the title matches what selectAll
                // produced.
                getSupportActionBar().setTitle(songAdapter.getSelectedCount() + " " +
                        getString(R.string.selected));
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like back; the call still reaches super after the switch.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
