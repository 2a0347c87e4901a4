/*
 * Shows two device lists: playlists from FavoritesStore with the online flag false, in a
 * two-column grid, and music files read from MediaStore, in a linear list. Songs load on a
 * background AsyncTask only after the read-audio permission is granted, either in onCreate or in
 * the permission callback. The result replaces both the shown list and PlayerState.SONGS.
 * Playlists are reread on every onResume. Tapping a song hands the whole list to PlayerService.
 * Tapping a playlist opens a dialog whose choices start SelectSongActivity with the extras pid,
 * type, and sometimes array or play_id.
 */
package com.lanvilor.MusicDane;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.adapters.PlaylistAdapter;
import app.adapters.SongAdapter;
import app.listeners.PlaylistClickListener;
import app.models.Album;
import app.models.PlaylistItem;
import app.models.Song;
import app.utils.BusProvider;
import app.utils.FavoritesStore;
import app.utils.ImageLoader;
import app.utils.PlayerState;

/**
 * The device's music library: the playlists kept on the device and every music file MediaStore
 * knows (also kept in PlayerState.SONGS for SelectSongActivity).
 */
public class OfflineMusicActivity extends AppCompatActivity {

    /**
     * Only results with this request code are acted on in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_AUDIO = 2;

    FavoritesStore favoritesStore;
    ImageLoader imageLoader;
    /**
     * The backing list of songAdapter. It is changed in place with clear and addAll, so the
     * adapter keeps seeing the same instance.
     */
    ArrayList<Song> songs;
    /**
     * The same instance is handed to every PlaylistAdapter built in loadPlaylists.
     * showSourcePlaylists works on a copy of it.
     */
    ArrayList<PlaylistItem> playlists;
    SongAdapter songAdapter;
    PlaylistAdapter playlistAdapter;
    RecyclerView songList;
    RecyclerView playlistList;
    TextView songsEmptyText;
    TextView playlistsEmptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_music);

        favoritesStore = new FavoritesStore(this);
        imageLoader = new ImageLoader(this);
        imageLoader.setupStatusBar(getWindow());

        Toolbar toolbar = findViewById(R.id.toolbar_offline);
        toolbar.setTitle(getString(R.string.nav_music_library));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        songsEmptyText = findViewById(R.id.tv_offline_songs_empty);
        playlistsEmptyText = findViewById(R.id.tv_offline_playlists_empty);

        songs = new ArrayList<>();
        songList = findViewById(R.id.rv_offline_songs);
        songList.setLayoutManager(new LinearLayoutManager(this));
        songList.setItemAnimator(new DefaultItemAnimator());
        // A tap passes the activity's list and the tapped index to PlayerService.playSongs, which
        // copies the list into its queue. A later reload therefore does not change a queue that is
        // already playing.
        songAdapter = new SongAdapter(this, songs, new PlaylistClickListener() {
            @Override
            public void onItemClick(int position) {
                PlayerService.playSongs(OfflineMusicActivity.this, songs, position);
            }

            // The song list's empty state is handled by showSongsEmpty and LoadSongsTask, so
            // nothing happens here.
            @Override
            public void onEmptyClick() {
            }
        }, "");
        songList.setAdapter(songAdapter);

        playlists = new ArrayList<>();
        playlistList = findViewById(R.id.rv_offline_playlists);
        playlistList.setLayoutManager(new GridLayoutManager(this, 2));
        playlistList.setItemAnimator(new DefaultItemAnimator());

        Button newPlaylistButton = findViewById(R.id.btn_offline_new_playlist);
        newPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewPlaylistDialog();
            }
        });

        // Without the permission, the no-permission message stays until the user grants it. A
        // denial leaves that message, because the callback only acts on a grant.
        if (ContextCompat.checkSelfPermission(this, readPermission()) == PackageManager.PERMISSION_GRANTED) {
            new LoadSongsTask().execute();
        } else {
            showSongsEmpty(getString(R.string.library_no_permission));
            ActivityCompat.requestPermissions(this, new String[]{readPermission()}, REQUEST_READ_AUDIO);
        }
    }

    /**
     * Runs after onCreate and again on every return to the activity, so playlists changed in
     * SelectSongActivity are reread when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadPlaylists();
    }

    /**
     * The subscription lives only between onStart and onStop, so Album events posted while the
     * activity is stopped do not redraw the rows.
     */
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

    /**
     * The Album payload is not read; any player state change redraws every song row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStateChanged(Album album) {
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Returns READ_MEDIA_AUDIO from API 33 (TIRAMISU) and READ_EXTERNAL_STORAGE before that. The
     * check and the request both call this method, so they always ask about the same permission.
     */
    private String readPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_AUDIO;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, and the length check avoids
        // indexing into it. Only the first entry is read because only one permission was
        // requested.
        if (requestCode == REQUEST_READ_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LoadSongsTask().execute();
        }
    }

    private void loadPlaylists() {
        playlists.clear();
        // false selects the playlists that are not online, the same flag passed to addPlaylist and
        // getPlaylistSongs below.
        playlists.addAll(favoritesStore.getPlaylists(false));
        // A new adapter drops any filter state left from the last list
        playlistAdapter = new PlaylistAdapter(this, playlists, new PlaylistClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped item is looked up through the adapter's getPlaylist rather than by
                // indexing playlists directly.
                showPlaylistOptions(playlistAdapter.getPlaylist(position));
            }

            @Override
            public void onEmptyClick() {
                // Reevaluates the grid and empty-text visibility from the current size of the
                // shared list.
                updatePlaylistsState();
            }
        }, false);
        playlistList.setAdapter(playlistAdapter);
        updatePlaylistsState();
    }

    /**
     * Chooses between the grid and the empty text by the size of playlists, so it must run after
     * every change to that list.
     */
    private void updatePlaylistsState() {
        if (playlists.size() > 0) {
            playlistList.setVisibility(View.VISIBLE);
            playlistsEmptyText.setVisibility(View.GONE);
        } else {
            playlistList.setVisibility(View.GONE);
            playlistsEmptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the song list and shows message. LoadSongsTask shows the list again when it finds
     * songs.
     */
    private void showSongsEmpty(String message) {
        songList.setVisibility(View.GONE);
        songsEmptyText.setVisibility(View.VISIBLE);
        songsEmptyText.setText(message);
    }

    private void showNewPlaylistDialog() {
        final EditText nameInput = new EditText(this);
        nameInput.setHint(R.string.library_playlist_name);
        nameInput.setSingleLine(true);
        new AlertDialog.Builder(this)
                .setTitle(R.string.library_new_playlist)
                .setView(nameInput)
                .setPositiveButton(R.string.library_create, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameInput.getText().toString().trim();
                        // A name that is blank after trimming is dropped and the dialog just
                        // closes. No duplicate check is made here.
                        if (name.length() > 0) {
                            favoritesStore.addPlaylist(name, false);
                            // Reloading rebuilds the adapter, so the new playlist appears at once.
                            loadPlaylists();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * A playlist offers: add songs to it, edit (remove) its songs, add from the recent songs or
     * from another playlist.
     */
    private void showPlaylistOptions(final PlaylistItem playlist) {
        // which indexes this array: 0 adds songs, 1 edits, 2 adds from recents, 3 adds from
        // another playlist. Changing the order means changing the branches below.
        String[] options = new String[]{getString(R.string.library_add_songs), getString(R.string.edit),
                getString(R.string.library_add_recent), getString(R.string.library_add_from_playlist)};
        new AlertDialog.Builder(this)
                .setTitle(playlist.getName())
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 3 needs a second choice first, so it opens the source picker
                        // instead of starting SelectSongActivity directly.
                        if (which == 3) {
                            showSourcePlaylists(playlist);
                            return;
                        }
                        Intent intent = new Intent(OfflineMusicActivity.this, SelectSongActivity.class);
                        intent.putExtra("pid", playlist.getId());
                        // type carries localized string resources, so SelectSongActivity must
                        // compare against the same resources. Only the else branch (index 1, edit)
                        // also sends the playlist's current songs as array.
                        if (which == 0) {
                            intent.putExtra("type", getString(R.string.songs));
                        } else if (which == 2) {
                            intent.putExtra("type", getString(R.string.recent));
                        } else {
                            intent.putExtra("type", getString(R.string.edit));
                            intent.putExtra("array", favoritesStore.getPlaylistSongs(playlist.getId(), false));
                        }
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Picks another device playlist, whose songs are then offered to add to playlist.
     */
    private void showSourcePlaylists(final PlaylistItem playlist) {
        // The copy lets the target be removed without touching the activity's list. remove uses
        // equals. When no other playlists exist, names is empty and the dialog shows only its
        // title.
        final ArrayList<PlaylistItem> others = new ArrayList<>(playlists);
        others.remove(playlist);
        String[] names = new String[others.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = others.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.library_add_from_playlist)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(OfflineMusicActivity.this, SelectSongActivity.class);
                        intent.putExtra("pid", playlist.getId());
                        intent.putExtra("type", getString(R.string.playlist));
                        // which indexes others, the same list the names were built from, so the
                        // chosen name and play_id always match.
                        intent.putExtra("play_id", others.get(which).getId());
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Reads every music file of the device from MediaStore.
     */
    private ArrayList<Song> readDeviceSongs() {
        // Runs on LoadSongsTask's background thread. A null cursor yields an empty list, which the
        // task shows as the no-songs message.
        ArrayList<Song> found = new ArrayList<>();
        // Keeps only rows with a nonzero IS_MUSIC flag. Sorting by file name means the indexes
        // later passed to playSongs follow that order.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, selection, null, MediaStore.Audio.Media.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return found;
        }
        try {
            while (cursor.moveToNext()) {
                String songId = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                // DATA is a local file path. PlayerService uses it as the data source and, since
                // it does not start with "http", records the song as not online.
                String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                String albumId = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                // MediaStore gives the duration in milliseconds, and imageLoader turns it into the
                // displayed track time.
                String trackTime = imageLoader.formatDuration(duration);
                // Joins the title line and the artist line with a "</br>" tag.
                String description = getString(R.string.title) + " - " + title + "</br>" + getString(R.string.artist) + " - " + artist;
                found.add(new Song(songId, "", "", artist, url, albumId, albumId, title, trackTime, description, "0", "0", "0", "0"));
            }
        } finally {
            // The finally block closes the cursor even when a column read throws partway through.
            cursor.close();
        }
        return found;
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
     * Reads the songs off the main thread, then publishes them on the main thread. The "1" result
     * is never checked.
     */
    class LoadSongsTask extends AsyncTask<String, String, String> {

        /**
         * Filled only in doInBackground and read only in onPostExecute, which runs after
         * doInBackground has finished.
         */
        ArrayList<Song> loaded = new ArrayList<>();

        @Override
        protected String doInBackground(String... args) {
            loaded.addAll(readDeviceSongs());
            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            // The query can outlast the activity. Once it is finishing or destroyed, no views or
            // shared lists are touched.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Both lists are replaced rather than appended to, so running the task again does not
            // duplicate songs.
            PlayerState.SONGS.clear();
            PlayerState.SONGS.addAll(loaded);
            songs.clear();
            songs.addAll(loaded);
            songAdapter.notifyDataSetChanged();
            if (songs.size() > 0) {
                songList.setVisibility(View.VISIBLE);
                songsEmptyText.setVisibility(View.GONE);
            } else {
                showSongsEmpty(getString(R.string.err_no_songs_found));
            }
        }
    }
}
