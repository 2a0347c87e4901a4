/*
 * Collects helpers that screens call one at a time; the only state is the Context given at
 * construction and an optional OnItemPlayListener. Most methods act on that Context directly: they
 * show toasts and dialogs, start activities and read display metrics, so the dialog methods need
 * it to be an activity. addToPlaylist reads and writes playlists through a fresh FavoritesStore,
 * and playSong forwards a position and id to the listener. loadBitmap does blocking network I/O,
 * while the rest touch only local state or the UI.
 */
package app.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanvilor.MusicDane.BaseActivity;
import com.lanvilor.MusicDane.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import app.listeners.OnItemPlayListener;
import app.models.PlaylistItem;
import app.models.Song;

/**
 * Helpers the screens share: window setup, network check, banner, formatting, images, sharing
 * and the add-to-playlist dialog. playSong hands a play request to the screen's listener.
 */
public class ImageLoader {

    private final Context context;
    private final OnItemPlayListener listener;

    public ImageLoader(Context context) {
        // Leaves the listener null, so playSong cannot be used on an instance built this way.
        this(context, null);
    }

    public ImageLoader(Context context, OnItemPlayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setupWindow(Window window) {
        // Lets the window draw the system bar backgrounds, so the status bar colour applies.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public void setupStatusBar(Window window) {
        // The colour comes from the colorPrimary resource. It takes effect only when the window
        // draws the system bar backgrounds, which setupWindow enables.
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    // Shows the current ad consent status.
    public void showConsentStatus() {
        ConsentStatus status = ConsentInformation.getInstance(context).getConsentStatus();
        int text;
        // Any status other than the two stored choices, UNKNOWN included, shows the unknown text.
        if (status == ConsentStatus.PERSONALIZED) {
            text = R.string.consent_status_personalized;
        } else if (status == ConsentStatus.NON_PERSONALIZED) {
            text = R.string.consent_status_non_personalized;
        } else {
            text = R.string.consent_status_unknown;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline, and so does a network that is not yet connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Adds a banner ad at the end of the layout.
    public void loadBanner(LinearLayout layout) {
        AdView adView = new AdView(context);
        // AdView needs its size and unit id before loadAd; the unit id is read from the ads_banner
        // string resource.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.ads_banner));
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Side in pixels of one item when the screen width holds columns items with spacingDp
     * between and around them.
     */
    public int getItemSize(int columns, int spacingDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The dp spacing is converted to whole pixels first, and integer division drops any
        // leftover pixels. Example: a 1080 px width at density 2.625 with 3 columns and 8 dp gives
        // 21 px spacing; four gaps take 84 px, and (1080 - 84) / 3 gives 332.
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, metrics));
        return (metrics.widthPixels - (columns + 1) * spacing) / columns;
    }

    // Cover of a device album
    public Uri getImageUri(int albumId) {
        // The album id becomes the last path segment of the media store's album art URI.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    // 999 -> "999", 1500 -> "1.5K", 2000000 -> "2M"
    public String formatNumber(Double number) {
        String[] suffixes = {"", "K", "M", "B"};
        // Unboxing means a null number throws NullPointerException.
        double value = number;
        int i = 0;
        // 999.95 and above would print as "1000", so they move to the next unit
        while (Math.abs(value) >= 999.95 && i < suffixes.length - 1) {
            // Example: 999999 becomes 999.999, which is still at least 999.95, so it is divided
            // again to 0.999999 and prints "1M". Past B it stops dividing, so 5e12 prints "5000B".
            value = value / 1000;
            i++;
        }
        // Locale.US keeps the decimal sign a dot on every device. "#.#" keeps at most one decimal
        // and rounds half-even, so 1250 prints "1.2K" and 1.0 prints "1".
        return new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value) + suffixes[i];
    }

    // "m:ss", or "h:mm:ss" from one hour on
    public String formatDuration(long millis) {
        // Sub-second parts are dropped. Example: 3725000 ms is 3725 s, which splits into 1 h, 2
        // min and 5 s and gives "1:02:05"; 65000 ms gives "1:05".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    // Whether the YouTube app can take the search that the song menu sends it
    public boolean isYoutubeAvailable() {
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        intent.setPackage("com.google.android.youtube");
        // resolveActivity returns null when no activity in that package handles ACTION_SEARCH,
        // which includes the case where the app is not installed.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Dialog to put the song in one of the playlists of its kind, or in a new one named in the
     * text field. The context must be an activity.
     */
    public void addToPlaylist(final Song song, final boolean online) {
        final FavoritesStore store = new FavoritesStore(context);
        // Playlists are read synchronously on the calling thread. The names array follows their
        // order, so a tapped index maps straight back into playlists.
        final ArrayList<PlaylistItem> playlists = store.getPlaylists(online);
        String[] names = new String[playlists.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = playlists.get(i).getName();
        }

        final EditText nameInput = new EditText(context);
        nameInput.setHint(R.string.playlist_new_hint);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        nameInput.setSingleLine(true);
        FrameLayout inputFrame = new FrameLayout(context);
        // 20 dp of side padding, converted to pixels, keeps the field clear of the dialog edges.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics()));
        inputFrame.setPadding(padding, 0, padding, 0);
        inputFrame.addView(nameInput);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.playlist)
                .setView(inputFrame)
                .setPositiveButton(R.string.playlist_create, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes after a button press either way, so an empty name only
                        // shows a toast and adds nothing.
                        String name = nameInput.getText().toString().trim();
                        if (name.isEmpty()) {
                            Toast.makeText(context, R.string.playlist_name_empty, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The new playlist is created first, and its returned id is used to add
                        // the song, with the same online flag for both.
                        store.addSongToPlaylist(song, store.addPlaylist(name, online), online);
                        Toast.makeText(context, R.string.playlist_song_added, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        // The list is left out when no playlist of this kind exists, so only the name field shows.
        if (names.length > 0) {
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Tapping an entry adds the song at once, using which as the index into
                    // playlists; an AlertDialog list item also closes the dialog.
                    store.addSongToPlaylist(song, playlists.get(which).getId(), online);
                    Toast.makeText(context, R.string.playlist_song_added, Toast.LENGTH_SHORT).show();
                }
            });
        }
        AlertDialog dialog = builder.create();
        // The dialog is kept in BaseActivity's public dialog field when the context is such an
        // activity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dialog = dialog;
        }
        dialog.show();
    }

    /**
     * Shares a server song as its title and link.
     */
    public void shareSong(Song song, boolean online) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, song.getTitle() + "\n" + song.getUrl());
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_song_chooser));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    // Downloads an image; null when it cannot be had. Not on the main thread.
    public Bitmap loadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read timeouts limit how long the calling thread blocks; a
            // timeout raises an IOException and so yields null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream input = connection.getInputStream()) {
                // decodeStream also returns null when the bytes are not a decodable image.
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            // A malformed url also ends here, since MalformedURLException is an IOException.
            return null;
        } finally {
            // Disconnect runs on every path, after the try block has closed the stream.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // Top to bottom gradient
    public GradientDrawable getGradient(int colorFrom, int colorTo) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorFrom, colorTo});
    }

    public void playSong(int position, String id) {
        // Forwards the values unchanged to the listener, which must be set through the
        // two-argument constructor.
        listener.onItemPlay(position, id);
    }
}
