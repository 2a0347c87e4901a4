/*
 * Lists the music files found in the device media store, with search filtering and playback.
 * onCreateView builds the views and the play listener, then starts LoadSongsTask: onPreExecute
 * clears songs and shows the progress bar, doInBackground fills songs from a MediaStore query, and
 * onPostExecute builds the adapter and picks the list or the empty message. The same songs list is
 * read by the adapter and is copied into PlayerState.playlist when a song is played. The fragment
 * is registered on the event bus only between onStart and onStop, and any Album event redraws the
 * rows.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapters.SongAdapter;
import app.listeners.OnItemPlayListener;
import app.listeners.PlaylistClickListener;
import app.models.Album;
import app.models.Song;
import app.utils.BusProvider;
import app.utils.ImageLoader;
import app.utils.PlayerState;

public class AllSongsFragment extends Fragment {

    RecyclerView recyclerView;
    SongAdapter adapter;
    ImageLoader playback;
    /**
     * Filled on the background thread by loadSongsFromMediaStore and then shown by the adapter;
     * onPreExecute clears it, so each load starts from an empty list.
     */
    ArrayList<Song> songs;
    CircularProgressBar progressBar;
    FrameLayout emptyContainer;
    SearchView searchView;
    /**
     * Set in onCreateView to the no-songs text; updateEmptyState shows it whenever songs is empty.
     */
    String emptyMessage= "";

    /**
     * Runs on the LoadSongsTask background thread and appends one Song to songs for each matching
     * media row, in display-name order.
     */
    private void loadSongsFromMediaStore() {
        // Taken once, as the fragment may be detached while this runs. Once detached, nothing is
        // loaded.
        Context context = getContext();
        if (context == null) return;
        Cursor cursor;
        // On Android 10 (Q) and later only files under the public Music directory are listed;
        // earlier versions look in a folder named after the app at the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String subdirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/";
            // Keeps rows flagged as music whose DATA path begins with subdirectory; the trailing
            // slash stops a sibling folder with the same prefix from matching. Example: with
            // subdirectory /storage/emulated/0/Music/, a.mp3 in that folder matches but
            // /storage/emulated/0/Music2/b.mp3 does not.
            String mSelectionClause = MediaStore.Audio.Media.IS_MUSIC + " !=0" + " AND " + MediaStore.Audio.Media.DATA + " LIKE '" + subdirectory + "%'";

            // A null projection asks for all columns, so every getColumnIndex below looks up a
            // column of the full audio table.
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, // uri
                    null,   // projection
                    mSelectionClause,   // selection
                    null,   // selection args
                    MediaStore.Audio.Media.DISPLAY_NAME + " ASC"    // sort order
            );
            // query can return null; then nothing is added and songs stays empty.
            if(cursor!=null) {
                // moveToFirst is false for an empty result, so the do-while body runs only when at
                // least one row exists.
                if (cursor.moveToFirst()) {
                    do {
                        String songId = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                        String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                        String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        String albumId = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                        // The raw DURATION value goes to playback.formatDuration to get the track
                        // time that is shown.
                        String trackTime = playback.formatDuration(duration);
                        String description = context.getString(R.string.title) + " - " + title + "</br>" + context.getString(R.string.artist) + " - " + artist;
                        // Only the values read from the row are real; the other Song fields get
                        // empty strings or "0", and albumId fills two slots.
                        songs.add(new Song(songId, "", "", artist, url, albumId, albumId, title, trackTime, description, "0", "0", "0", "0"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }else {
            // Before Q, the path is the external storage root plus the app name string, so only
            // files in that folder are listed.
            String subdirectory = Environment.getExternalStorageDirectory().getPath() + "/" + context.getString(R.string.app_name) + "/";
            String mSelectionClause = MediaStore.Audio.Media.IS_MUSIC + " !=0" + " AND " + MediaStore.Audio.Media.DATA + " LIKE '" + subdirectory + "%'";

            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, // uri
                    null,   // projection
                    mSelectionClause,   // selection
                    null,   // selection args
                    MediaStore.Audio.Media.DISPLAY_NAME + " ASC"    // sort order
            );
            if(cursor!=null) {
                if (cursor.moveToFirst()) {
                    do {
                        String songId = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                        String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                        String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        String albumId = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                        String trackTime = playback.formatDuration(duration);
                        String description = context.getString(R.string.title) + " - " + title + "</br>" + context.getString(R.string.artist) + " - " + artist;
                        songs.add(new Song(songId, "", "", artist, url, albumId, albumId, title, trackTime, description, "0", "0", "0", "0"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
    }

    /**
     * Runs on the main thread from onPostExecute, so songs is complete when the adapter takes it.
     * A new adapter replaces any earlier one.
     */
    private void setUpAdapter() {
        adapter = new SongAdapter(getContext(),songs, new PlaylistClickListener() {

            @Override
            public void onItemClick(int position) {
                // A tap hands the row position, with an empty id, to playback.playSong.
                playback.playSong(position,"");
            }

            @Override
            public void onEmptyClick() {
            }
        }, "");
        recyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // While registered, a sticky Album event posted earlier is delivered as soon as register
        // runs.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onStop() {
        BusProvider.getBus().unregister(this);
        super.onStop();
    }

    /**
     * Called after each load. The empty view is rebuilt on every call, and removeAllViews drops
     * the previous copy first so repeated calls do not stack layouts.
     */
    public void updateEmptyState(){
        if(songs.size() > 0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
        else{
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();

            // Needs an attached activity; the caller runs only after onPostExecute has checked
            // getContext.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyLayout = inflater.inflate(R.layout.layout_err_nodata, null);
            ((TextView)emptyLayout.findViewById(R.id.tv_empty_msg)).setText(emptyMessage);
            (emptyLayout.findViewById(R.id.btn_empty_try)).setVisibility(View.GONE);
            emptyContainer.addView(emptyLayout);
        }
    }

    /**
     * The Album payload is never read; any such event just redraws the rows. Removing the sticky
     * copy keeps it from being delivered again on the next register.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        // A sticky event can arrive before the load has made the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        BusProvider.getBus().removeStickyEvent(album);
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.activity_song_by_cat, container, false);

        // Playing copies the whole songs list into the shared PlayerState.playlist (cleared
        // first), turns shuffle off, sets currentIndex to the tapped position and sends the play
        // action to PlayerService.
        playback = new ImageLoader(getContext(), new OnItemPlayListener() {

            @Override
            public void onItemPlay(int position, String id) {
                PlayerState.shuffle = false;
                PlayerState.playlist.clear();
                PlayerState.playlist.addAll(songs);
                PlayerState.currentIndex = position;

                Intent intent = new Intent(getContext(), PlayerService.class);
                intent.setAction("action.ACTION_PLAY");
                getContext().startService(intent);
            }
        });

        emptyMessage = getString(R.string.err_no_songs_found);
        // Must exist before LoadSongsTask starts, because onPreExecute clears it.
        songs = new ArrayList<>();
        progressBar = (CircularProgressBar) view.findViewById(R.id.pb_song_by_cat);
        emptyContainer = (FrameLayout)view.findViewById(R.id.fl_empty);
        recyclerView = (RecyclerView)view.findViewById(R.id.rv_song_by_cat);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // Started only after the views it hides and shows have been found; execute runs
        // onPreExecute at once on this thread.
        new LoadSongsTask().execute();
        // Without this, onCreateOptionsMenu is never called and no search box appears.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Filters only once the adapter exists and the search box is open; each keystroke refilters.
     * Returning false on submit leaves the submit to the SearchView.
     */
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            if ((adapter != null) && (!searchView.isIconified()))
            {
                adapter.getFilter().filter(newText);
                adapter.notifyDataSetChanged();
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)   {
        // Clearing first leaves only the search item that is inflated next.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM |  MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // searchView is assigned only here, so the query listener can run only after the menu has
        // been built.
        searchView = (SearchView)menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * The type parameters and the result are unused; doInBackground always returns null.
     */
    class LoadSongsTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            songs.clear();
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // If the fragment was detached during the load, no adapter is made and the progress
            // bar stays as it was.
            if (getContext()!=null) {
                setUpAdapter();
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... args) {
            loadSongsFromMediaStore();
            return null;
        }
    }
}
