/*
 * Builds the shared frame for the main screens and keeps the now-playing panel in step with the
 * static queue in PlayerState. The panel shows PlayerState.playlist at currentIndex, or entry 0
 * when the index is out of range. Its play, next and previous buttons send intents to
 * PlayerService rather than driving playback themselves. It refreshes on creation, on every
 * onStart and whenever a sticky Album event arrives, and it listens to the bus only between
 * onStart and onStop.
 */
package com.lanvilor.MusicDane;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.models.Album;
import app.models.Song;
import app.utils.BusProvider;
import app.utils.FavoritesStore;
import app.utils.PlayerState;

/**
 * Screen frame shared by the main screens: toolbar with drawer, navigation drawer and the
 * now-playing panel. Subclasses put their content into R.id.content_frame.
 */
public class BaseActivity extends AppCompatActivity {

    public NavigationView navigationView;
    public SlidingUpPanelLayout slidingPanel;
    /**
     * Set by ImageLoader.addToPlaylist to the dialog it shows.
     */
    public Dialog dialog;
    public ContentLoader contentLoader;

    DrawerLayout drawerLayout;
    FavoritesStore favoritesStore;
    TextView titleText;
    TextView artistText;
    Button playButton;
    Button nextButton;
    Button previousButton;
    Button favouriteButton;
    // The song the panel shows
    Song shownSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.nav_drawer_open, R.string.nav_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState matches the toolbar icon to the drawer's current open or closed state.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        slidingPanel = findViewById(R.id.sliding_layout);
        TextView headerText = navigationView.getHeaderView(0).findViewById(R.id.tv_nav_header);
        contentLoader = new ContentLoader(this, headerText);
        favoritesStore = new FavoritesStore(this);

        titleText = findViewById(R.id.tv_panel_title);
        artistText = findViewById(R.id.tv_panel_artist);
        playButton = findViewById(R.id.btn_panel_play);
        nextButton = findViewById(R.id.btn_panel_next);
        previousButton = findViewById(R.id.btn_panel_previous);
        favouriteButton = findViewById(R.id.btn_panel_favourite);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing prepared yet: play the shown song, otherwise pause/resume
                sendAction(PlayerService.player == null ? PlayerService.ACTION_PLAY : PlayerService.ACTION_TOGGLE);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAction(PlayerService.ACTION_NEXT);
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAction(PlayerService.ACTION_PREVIOUS);
            }
        });
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shownSong == null) {
                    return;
                }
                // Toggles the stored favourite, then redraws through showSong, which queries the
                // database again to relabel the button.
                if (favoritesStore.isFavorite(shownSong.getId())) {
                    favoritesStore.removeFavorite(shownSong.getId());
                } else {
                    favoritesStore.addFavorite(shownSong);
                }
                showSong(shownSong);
            }
        });

        // Fills the panel as soon as the views exist; onStart repeats this each time the screen
        // starts.
        refreshPanel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers the last sticky Album event at once if one was posted, which also
        // triggers refreshPanel.
        BusProvider.getBus().register(this);
        // The sticky event may have been consumed while this screen was stopped
        refreshPanel();
    }

    @Override
    protected void onStop() {
        // No events reach a stopped screen; it is registered again in onStart.
        BusProvider.getBus().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayerStateChanged(Album album) {
        refreshPanel();
    }

    /**
     * Shows song in the now-playing panel; when it is in the play queue, it becomes the current
     * song so that the play button plays it.
     */
    public void openSong(Song song, String source) {
        // indexOf relies on Song's equals. While music plays, currentIndex is not moved. A song
        // not in the queue is displayed, but currentIndex keeps pointing at the previous entry.
        int index = PlayerState.playlist.indexOf(song);
        if (index >= 0 && !PlayerService.isPlaying()) {
            PlayerState.currentIndex = index;
        }
        showSong(song);
    }

    public Boolean checkStoragePermission() {
        // Returns a boxed Boolean, and the check covers WRITE_EXTERNAL_STORAGE only.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void sendAction(String action) {
        // With an empty queue no intent is sent, so the panel buttons do nothing.
        if (PlayerState.playlist.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, PlayerService.class);
        intent.setAction(action);
        // Each press is one startService call that carries only the action.
        startService(intent);
    }

    private void refreshPanel() {
        // A null or empty queue clears the panel.
        if (PlayerState.playlist == null || PlayerState.playlist.isEmpty()) {
            showSong(null);
            return;
        }
        int index = PlayerState.currentIndex;
        // An out-of-range index is shown as entry 0 but not written back; for example,
        // currentIndex 5 with three songs shows the first song.
        if (index < 0 || index >= PlayerState.playlist.size()) {
            index = 0;
        }
        showSong(PlayerState.playlist.get(index));
    }

    private void showSong(Song song) {
        shownSong = song;
        if (song == null) {
            titleText.setText(R.string.panel_nothing);
            artistText.setText("");
            playButton.setText(R.string.panel_play);
            favouriteButton.setText(R.string.panel_add_favourite);
            return;
        }
        titleText.setText(song.getTitle());
        artistText.setText(song.getArtist());
        // The play label reflects PlayerService.isPlaying at the moment of the call and changes
        // only on the next redraw.
        playButton.setText(PlayerService.isPlaying() ? R.string.panel_pause : R.string.panel_play);
        // isFavorite runs a database query on the main thread each time the panel is redrawn.
        favouriteButton.setText(favoritesStore.isFavorite(song.getId())
                ? R.string.panel_remove_favourite : R.string.panel_add_favourite);
    }
}
