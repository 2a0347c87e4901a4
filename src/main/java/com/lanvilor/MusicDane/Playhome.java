/*
 * Home screen that fetches albums from a remote home endpoint into a horizontal list, shows a
 * native ad in a placeholder frame, and sends the user on to MainActivity from three tap targets.
 * onCreate starts the native and interstitial ad loads, wires the animation, the play button and
 * every album item, then calls loadAlbums. The loadAlbums listener switches between the progress
 * bar, the album layout and the retry layout. All three taps share the interstitialAd field: when
 * it holds an ad, the ad is shown and navigation waits for its dismissal or a show failure; when
 * it is null, MainActivity opens at once. Load callbacks fill that field and
 * onAdShowedFullScreenContent clears it.
 */
package com.lanvilor.MusicDane;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.adapters.HomeAlbumAdapter;

import app.tasks.HomeDataLoader;

import app.listeners.OnHomeLoadListener;

import app.models.Album;
import app.models.Artist;
import app.models.Category;
import app.models.Song;

import app.utils.FavoritesStore;
import app.utils.PlayerState;
import app.utils.RecyclerItemTouchListener;

public class Playhome extends AppCompatActivity {
    /**
     * One request object reused by every interstitial load in this class; the native ad loader
     * builds its own request.
     */
    AdRequest adRequest = new AdRequest.Builder().build();
    /**
     * Null means no interstitial is ready; load callbacks set it, the show callback clears it, and
     * each tap handler branches on it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Keeps only the first native ad delivered; later ads are still displayed by onNativeAdLoaded
     * but are not stored here.
     */
    NativeAd nativeAd;

    TextView playButton;

    FavoritesStore database;

    RecyclerView albumList;

    ArrayList<Song> recentSongs;
    /**
     * Albums shown in the list. Each successful load appends to it with addAll instead of
     * replacing it, and every adapter is built on this same list.
     */
    ArrayList<Album> albums;

    HomeAlbumAdapter albumAdapter;

    /**
     * Visible only while a home load is in progress; both outcomes of onLoadFinished hide it
     * again.
     */
    CircularProgressBar progressBar;
    /**
     * Holds the inflated network-error view with its retry button; shown only when a load finishes
     * without success.
     */
    FrameLayout emptyLayout;
    /**
     * Shown in place of albumList when albums is still empty after a successful load.
     */
    TextView emptyText;
    /**
     * Container for the album section; hidden when a load starts and shown again only after a
     * success.
     */
    LinearLayout homeLayout;

    /**
     * Set on every finished load, to the no-artist text on success and the server error text
     * otherwise; this class does not display it.
     */
    String errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playhome);

        // Started before the interstitial load; the two loads run independently and neither waits
        // for the other.
        loadNativeAd();

        // onAdLoaded() stores the instance it receives and onAdFailedToLoad() clears the field, so a failed load leaves
        // the tap handlers on their direct path.
        InterstitialAd.load(
                this,
                getString(R.string.ads_interstitial),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });

            // Tapping this looping animation follows the same ad-then-navigate path as the play
            // button.
            LottieAnimationView animationView = (LottieAnimationView) findViewById(R.id.animation_view);
            animationView.setAnimation("play.json");
            animationView.loop(true);
            animationView.playAnimation();

            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With an instance held, navigation moves into the onAdDismissedFullScreenContent() callback below instead
                    // of happening here.
                    if (interstitialAd != null) {
                        interstitialAd.show(Playhome.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                InterstitialAd.load(Playhome.this,getString(R.string.ads_interstitial),adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }
                                });

                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                // finish() removes this screen from the back stack, so pressing
                                // back in MainActivity does not return here.
                                finish();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show; it goes on as if closed.
                                onAdDismissedFullScreenContent();
                            }

                            // Cleared once shown, so the same instance is never offered twice. A
                            // new one only arrives through the reload in onAdDismissedFullScreenContent().
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                interstitialAd = null;
                            }
                        });
                    } else {
                        // No ad is ready, so navigation happens without delay.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            });

            playButton = (TextView) findViewById(R.id.bt_play);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the animation click above: navigate directly when nothing is
                    // held, otherwise after onAdDismissedFullScreenContent().
                    if (interstitialAd != null) {
                        interstitialAd.show(Playhome.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                InterstitialAd.load(Playhome.this,getString(R.string.ads_interstitial),adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }
                                });
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                finish();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show; it goes on as if closed.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                interstitialAd = null;
                            }
                        });

                    } else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });

        // Local store that refreshAlbumList reads recent songs from.
        database = new FavoritesStore(Playhome.this);

        // set album list
        albums = new ArrayList<Album>();

        progressBar = (CircularProgressBar) findViewById(R.id.pb_home2);

        emptyLayout = (FrameLayout) findViewById(R.id.fl_empty2);
        // The error layout is inflated once here and kept inside emptyLayout; loads only toggle
        // its visibility, and its retry button runs loadAlbums again.
        LayoutInflater emptyInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyView = emptyInflater.inflate(R.layout.layout_err_internet, null);
        emptyLayout.addView(emptyView);
        View tryBtn = emptyView.findViewById(R.id.btn_empty_try);
        tryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadAlbums();
            }
        });

        albumList = (RecyclerView) findViewById(R.id.rv_home_albums);
        // Horizontal, non-reversed layout, so albums scroll sideways from the start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(Playhome.this, LinearLayoutManager.HORIZONTAL, false);
        albumList.setLayoutManager(layoutManager);
        albumList.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that changes to its content do not change the list's own size.
        albumList.setHasFixedSize(true);

        homeLayout = (LinearLayout) findViewById(R.id.ll_home2);
        emptyText = (TextView) findViewById(R.id.tv_albums_empty);

        loadAlbums();

        // Item taps go to MainActivity whichever album was touched; the position argument is not
        // read.
        albumList.addOnItemTouchListener(new RecyclerItemTouchListener(Playhome.this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (interstitialAd != null) {
                    interstitialAd.show(Playhome.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            InterstitialAd.load(Playhome.this,getString(R.string.ads_interstitial),adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd ad) {
                                    interstitialAd = ad;
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // A failed reload still navigates, so the tap always ends in
                                    // MainActivity.
                                    interstitialAd = null;
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show; it goes on as if closed.
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            interstitialAd = null;
                        }
                    });
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        }));
    }

    /**
     * Reads recent songs from the store, then shows either albumList or the empty text depending
     * on whether albums has any entries. It is called after new albums are appended and before the
     * adapter is set.
     */
    private void refreshAlbumList() {
        recentSongs = database.getRecentSongs(true);
        if (albums.size() == 0) {
            albumList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            albumList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }


    /**
     * Runs one asynchronous fetch of PlayerState.HOME_URL through HomeDataLoader and applies the
     * result through the listener below; the retry button also calls it.
     */
    private void loadAlbums() {

        OnHomeLoadListener listener = new OnHomeLoadListener() {
            @Override
            public void onLoadStarted() {
                // Both content areas are hidden so that only the progress bar shows while loading;
                // a retry after a failure hides the error layout this way.
                emptyLayout.setVisibility(View.GONE);
                homeLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinished(String result, ArrayList<Category> categories,
                                       ArrayList<Album> albums, ArrayList<Artist> artists, ArrayList<Song> songs) {
                if (null != Playhome.this) {
                    // Only the exact result string "1" counts as success; any other value leaves
                    // homeLayout hidden and shows the retry layout.
                    if (result.equals("1")) {
                        // The albums parameter shadows the field, so the qualified name is needed
                        // to append to the list the adapter uses. Example: two successful loads of
                        // 5 albums each leave 10 entries.
                        Playhome.this.albums.addAll(albums);
                        refreshAlbumList();
                        // A new adapter is created on each success, wrapping the same accumulated
                        // list.
                        albumAdapter = new HomeAlbumAdapter(Playhome.this, Playhome.this.albums);
                        albumList.setAdapter(albumAdapter);
                        homeLayout.setVisibility(View.VISIBLE);
                        errorMessage = getString(R.string.err_no_artist_found);
                    } else {
                        errorMessage = getString(R.string.err_server);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // Runs in both branches, so the spinner never stays up after a finished load.
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
        HomeDataLoader loader = new HomeDataLoader(listener);
        loader.execute(PlayerState.HOME_URL);

    }

    // build the native ad loader and show the ad in the placeholder once it is loaded
    private void loadNativeAd() {
        new AdLoader.Builder(Playhome.this, getString(R.string.ads_native))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Only the first ad is stored; every ad that arrives, first or not, is
                        // still inflated and shown below.
                        if (nativeAd == null) {
                            nativeAd = ad;
                        }
                        // Placeholder frame in the activity layout. Its old contents are removed
                        // just before the new ad view is added, so it holds at most one ad view.
                        FrameLayout adFrame = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                        try {
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.native_ad_layout, null);
                            populateNativeAdView(ad, adView);
                            adFrame.removeAllViews();
                            adFrame.addView(adView);
                        } catch (Exception e) {
                            // If inflating or populating throws, only a short toast appears and
                            // the placeholder keeps its earlier content, because removeAllViews
                            // has not run yet.
                            Toast.makeText(Playhome.this, "Failed to load Ad.", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    // Both ad listener callbacks are empty, so a failed native load leaves the
                    // placeholder unchanged.
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the NativeAdView, fills the views from the ad, and binds the
     * ad last. The getters used below return the views registered here, so registration must come
     * first.
     */
    private void populateNativeAdView(NativeAd ad, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setBodyView(adView.findViewById(R.id.ad_body_text));
        adView.setStarRatingView(adView.findViewById(R.id.star_rating));
        adView.setMediaView((MediaView) adView.findViewById(R.id.media_view));
        adView.setIconView(adView.findViewById(R.id.adv_icon));

        // Media and headline are set unconditionally; the cast requires ad_headline to be a
        // TextView.
        adView.getMediaView().setMediaContent(ad.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

        // hide the optional asset views the ad does not provide
        if (ad.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getBodyView()).setText(ad.getBody());
            adView.getBodyView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Binding comes after every asset view is registered and filled, so the SDK sees the final
        // views.
        adView.setNativeAd(ad);
    }
}
