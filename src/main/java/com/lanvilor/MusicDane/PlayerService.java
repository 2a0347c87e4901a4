/*
 * A started, unbound service that plays PlayerState.playlist through one static MediaPlayer.
 * Callers set the queue with playSongs, and every command then arrives as an intent action: play,
 * toggle, next, previous or stop. These come from the app or from the notification buttons.
 * Playback is asynchronous: play resets the player and calls prepareAsync, onPrepared starts it
 * and records a recent song, and onCompletion advances. After each step stateChanged posts a
 * sticky Album event and rebuilds the foreground notification, or leaves the foreground when there
 * is nothing to show.
 */
package com.lanvilor.MusicDane;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Random;

import app.models.Album;
import app.models.Song;
import app.utils.BusProvider;
import app.utils.FavoritesStore;
import app.utils.PlayerState;
import app.utils.SettingsStore;

/**
 * Plays PlayerState.playlist at PlayerState.currentIndex. Every change of the play state is posted
 * as a sticky Album event (name = title, image, artist of the current song).
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final String ACTION_PLAY = "action.ACTION_PLAY";
    public static final String ACTION_TOGGLE = "action.ACTION_TOGGLE";
    public static final String ACTION_NEXT = "action.ACTION_NEXT";
    public static final String ACTION_PREVIOUS = "action.ACTION_PREVIOUS";
    public static final String ACTION_STOP = "action.ACTION_STOP";

    private static final String CHANNEL_ID = "playback";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Static, so isPlaying works without a service instance. It is created lazily in play and set
     * back to null in releasePlayer.
     */
    public static MediaPlayer player;
    // True once the player holds a prepared song that start()/pause() may act on
    private static boolean prepared = false;

    private final Random random = new Random();
    private FavoritesStore favoritesStore;
    private SettingsStore settingsStore;

    /**
     * prepared keeps this from asking a player that is still preparing or was reset. An
     * IllegalStateException is reported as not playing.
     */
    public static boolean isPlaying() {
        try {
            return player != null && prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Makes songs the play queue and plays the one at position in list order.
     */
    public static void playSongs(Context context, ArrayList<Song> songs, int position) {
        // Copies the caller's list so later changes to it leave the queue alone. Turning shuffle
        // off makes the tapped position the one that plays. position is not checked: currentSong
        // turns, for example, index 5 in a three-song queue into 0.
        ArrayList<Song> queue = new ArrayList<>(songs);
        PlayerState.shuffle = false;
        PlayerState.playlist.clear();
        PlayerState.playlist.addAll(queue);
        PlayerState.currentIndex = position;

        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction(ACTION_PLAY);
        // The intent carries only the action; play reads the queue and index from PlayerState.
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        favoritesStore = new FavoritesStore(this);
        settingsStore = new SettingsStore(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing action does nothing, and unknown actions fall through the
        // switch. START_NOT_STICKY keeps the system from recreating the service after killing it.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return START_NOT_STICKY;
        }
        switch (action) {
            case ACTION_PLAY:
                play();
                break;
            case ACTION_TOGGLE:
                toggle();
                break;
            case ACTION_NEXT:
                move(1);
                break;
            case ACTION_PREVIOUS:
                move(-1);
                break;
            case ACTION_STOP:
                stop();
                break;
        }
        return START_NOT_STICKY;
    }

    /**
     * Returns null for a null or empty playlist. An out-of-range index is reset to 0 in
     * PlayerState itself, so reading the current song can move the shared index. For example,
     * index 7 with three songs becomes 0.
     */
    private Song currentSong() {
        if (PlayerState.playlist == null || PlayerState.playlist.isEmpty()) {
            return null;
        }
        if (PlayerState.currentIndex < 0 || PlayerState.currentIndex >= PlayerState.playlist.size()) {
            PlayerState.currentIndex = 0;
        }
        return PlayerState.playlist.get(PlayerState.currentIndex);
    }

    private void play() {
        Song song = currentSong();
        if (song == null) {
            stateChanged();
            return;
        }
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        } else {
            player.reset();
        }
        // Cleared before preparing, so toggle and isPlaying treat the player as not ready until
        // onPrepared sets it.
        prepared = false;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            player.setDataSource(song.getUrl());
            player.prepareAsync();
        } catch (Exception e) {
            // A source the player cannot open leaves the service idle on this song
            Log.e("PlayerService", "cannot play " + song.getUrl(), e);
            player.reset();
        }
        // Posted right away, before preparation ends. Subscribers see the new song as current
        // while isPlaying is still false.
        stateChanged();
    }

    /**
     * With no prepared player, toggle restarts the current song from the beginning instead of
     * resuming it.
     */
    private void toggle() {
        if (player == null || !prepared) {
            play();
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        stateChanged();
    }

    private void move(int step) {
        int size = PlayerState.playlist == null ? 0 : PlayerState.playlist.size();
        if (size == 0) {
            stateChanged();
            return;
        }
        // Shuffle picks any index, which can repeat the current song. A one-song list skips
        // shuffle and steps onto itself.
        if (PlayerState.shuffle && size > 1) {
            PlayerState.currentIndex = random.nextInt(size);
        } else {
            // Wraps in both directions. With size 4, index 0 and step -1 give ((-1 % 4) + 4) % 4 =
            // 3, and index 3 with step 1 gives 0.
            PlayerState.currentIndex = ((PlayerState.currentIndex + step) % size + size) % size;
        }
        play();
    }

    /**
     * releasePlayer sets player to null first, so stateChanged's notification update takes the
     * no-player branch and leaves the foreground before the service stops.
     */
    private void stop() {
        releasePlayer();
        stateChanged();
        stopForeground(true);
        stopSelf();
    }

    private void releasePlayer() {
        // Cleared before release, so isPlaying reports false from this point on.
        prepared = false;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet: nothing to stop
            }
            player.release();
            player = null;
        }
    }

    /**
     * Starts playback and records the song as recent only once it can actually play. An http URL
     * counts as online and a local path does not.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        mediaPlayer.start();
        Song song = currentSong();
        if (song != null) {
            boolean online = song.getUrl() != null && song.getUrl().startsWith("http");
            favoritesStore.addRecentSong(song, online);
        }
        stateChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Goes on with the next song; at the end of the list (without shuffle) it stays stopped
        if (PlayerState.shuffle || PlayerState.currentIndex < PlayerState.playlist.size() - 1) {
            move(1);
        } else {
            stateChanged();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        prepared = false;
        stateChanged();
        return true;
    }

    /**
     * Posts an Album with empty fields when there is no current song, so subscribers can clear
     * what they show.
     */
    private void stateChanged() {
        Song song = currentSong();
        if (song != null) {
            BusProvider.getBus().postSticky(new Album(song.getId(), song.getTitle(), song.getImage(), song.getArtist()));
        } else {
            BusProvider.getBus().postSticky(new Album("", "", "", ""));
        }
        updateNotification(song);
    }

    private void updateNotification(Song song) {
        // No song, no player, or notifications turned off in SettingsStore all remove the
        // notification and leave the foreground.
        if (song == null || player == null || !settingsStore.isNotificationEnabled()) {
            stopForeground(true);
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 (O). Re-creating the same channel id on every update does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        Intent openIntent = new Intent(this, MainActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents from API 31. SINGLE_TOP reuses
        // MainActivity when it is already on top.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        boolean playing = isPlaying();
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(song.getTitle())
                .setContentText(song.getArtist())
                .setContentIntent(contentIntent)
                .setOnlyAlertOnce(true)
                .addAction(android.R.drawable.ic_media_previous, getString(R.string.panel_previous), actionIntent(ACTION_PREVIOUS, 1))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        getString(playing ? R.string.panel_pause : R.string.panel_play), actionIntent(ACTION_TOGGLE, 2))
                .addAction(android.R.drawable.ic_media_next, getString(R.string.panel_next), actionIntent(ACTION_NEXT, 3))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.panel_stop), actionIntent(ACTION_STOP, 4))
                .build();
        // From API 29 (Q) the foreground service type is given as media playback. Each call reuses
        // NOTIFICATION_ID, so it updates the one notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * An explicit intent to this service, so a button press arrives in onStartCommand with the
     * given action.
     */
    private PendingIntent actionIntent(String action, int requestCode) {
        Intent intent = new Intent(this, PlayerService.class);
        intent.setAction(action);
        return PendingIntent.getService(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onDestroy() {
        // Frees the player when the system destroys the service, even without a stop action.
        releasePlayer();
        super.onDestroy();
    }
}
