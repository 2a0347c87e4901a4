/*
 * Hosts the app's main screen. Destinations chosen from the navigation drawer appear as fragments
 * in the R.id.fragment container, except music library and settings, which open as separate
 * activities. onCreate inflates the content, sets up the status bar and consent manager, preloads
 * an interstitial ad, runs either the settings load task or the offline path, and then shows the
 * dashboard. Each drawer selection advances a shared counter. When the counter reaches the limit
 * and an ad is loaded, the ad is shown and navigation waits for its callback. Back presses close
 * the drawer, a dialog and the player panel, then unwind the back stack, before offering to exit.
 */
package com.lanvilor.MusicDane;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.AlbumsFragment;
import app.ui.AllSongsFragment;
import app.ui.HomeFragment;
import app.ui.FavoritesFragment;
import app.ui.PlaylistFragment;
import app.ui.SongListFragment;

import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.EventListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.tasks.LoadTask;

import app.listeners.ConsentListener;
import app.listeners.LoadListener;

import app.utils.ImageLoader;
import app.utils.ConsentManager;
import app.utils.PlayerState;

/**
 * navigationView, slidingPanel, dialog and contentLoader are not declared in this class and come
 * from BaseActivity. java.util.EventListener is a marker interface, so implementing it adds no
 * methods.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, EventListener {

  /**
   * Used to set up the status bar in onCreate, to run the network check that chooses between the
   * load task and the offline path, and to show consent status when it changes.
   */
  ImageLoader statusBarHelper;
  /**
   * Set in onCreate before showDashboard runs. Every showFragment call and the back handling use
   * this same manager.
   */
  FragmentManager fragmentManager;
  /**
   * Holds the last title passed to showFragment. It is written before that call's transaction is
   * built.
   */
  String currentTitle = "";
  ConsentManager consentManager;
  /**
   * Null while no ad is loaded, after a load fails, and from the moment an ad starts showing until
   * its replacement loads. The ad branch in onNavigationItemSelected is taken only when this is
   * non-null.
   */
  InterstitialAd interstitialAd;
  /**
   * Cycles from 1 up to navigationLimit. Starting at 1 with a limit of 10, selections one to nine
   * raise it to 10, so the tenth selection is the one that may show an ad. Afterwards it goes back
   * to 1.
   */
  int navigationCount = 1;
  int navigationLimit = 10;
  /**
   * Built once when the activity is constructed and used only for the first interstitial load in
   * onCreate. Reloads after an ad build their own local request.
   */
  AdRequest adRequest =  new AdRequest.Builder().build();

  /**
   * Called from onBackPressed only when nothing is open and the back stack is empty. The three
   * buttons exit, do nothing, or open the store listing, and AlertDialog closes the dialog itself
   * after any of them.
   */
  private void showExitDialog() {
    androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.ThemeDialog);
    dialogBuilder.setTitle(getString(R.string.exit));
    dialogBuilder.setIcon(R.drawable.logo);
    dialogBuilder.setMessage(getString(R.string.sure_exit));
    dialogBuilder.setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        // finishAffinity closes this activity together with the activities beneath it in the task
        // that share its affinity.
        finishAffinity();
      }
    });

    dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
      }
    });

    dialogBuilder.setNeutralButton(getString(R.string.rateapp), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        // Both store addresses below are built from this app's own package name.
        final String appPackageName = getPackageName();
        try {
          // Prefers an app that handles market: links. If none is installed, startActivity throws
          // ActivityNotFoundException and the catch falls back to the web page for the same
          // listing.
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
      }
    });
    dialogBuilder.show();
  }

  /**
   * Passes the dashboard title so showFragment takes its replace path, which leaves HomeFragment
   * as the only fragment in the container. It then marks the home drawer item as checked.
   */
  private void showDashboard() {
    showFragment(new HomeFragment(), getResources().getString(R.string.dashboard), fragmentManager);
    navigationView.setCheckedItem(R.id.nav_home);
  }

  /**
   * Runs a LoadTask against PlayerState.SETTINGS_URL. Only onFinished acts, and it ignores the
   * result string: consent setup and contentLoader.showAppInfo run once the task reports
   * completion. This is the online counterpart of the offline branch in onCreate.
   */
  public void loadLibrary() {
    new LoadTask(new LoadListener() {
      @Override
      public void onStarted() {
      }
      @Override
      public void onFinished(String result) {
        consentManager.setup();
        contentLoader.showAppInfo();
      }
    }).execute(PlayerState.SETTINGS_URL);
  }

  /**
   * Clears the back stack, then shows the fragment with the title used as its tag, its back stack
   * name and the action bar title. Non-dashboard screens are added on top of the hidden start
   * screen and recorded on the back stack, so back returns to the start screen. The dashboard
   * replaces the container's content and adds no entry.
   */
  public void showFragment(Fragment fragment, String title, FragmentManager fragmentManager) {
    currentTitle = title;
    // Each popBackStack call queues one pop, so the loop queues exactly as many pops as there are
    // entries when it starts.
    for(int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
      fragmentManager.popBackStack();
    }
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // The dashboard title selects a separate transaction path from every other title. Passing a
    // different title with a HomeFragment would take the other branch.
    if(!title.equals(getString(R.string.dashboard))) {
      // The pops above have not run yet, so the start screen is still the first fragment.
      fragmentTransaction.hide(fragmentManager.getFragments().get(0));
      // The tag is the title, which onBackPressed later reads to restore the action bar title.
      fragmentTransaction.add(R.id.fragment, fragment, title);
      // This back stack entry is what makes onBackPressed pop this screen instead of opening the
      // exit dialog.
      fragmentTransaction.addToBackStack(title);
    } else {
      // replace removes every fragment in the container, including a start screen left hidden by
      // an earlier add, so the dashboard never stacks on itself.
      fragmentTransaction.replace(R.id.fragment, fragment, title);
    }
    fragmentTransaction.commit();
    // The title changes immediately, while the committed transaction runs later on the main
    // thread.
    getSupportActionBar().setTitle(title);
    // Only an expanded player panel is collapsed; any other panel state is left as it is.
    if(slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
      slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
  }

  /**
   * Each case repeats one pattern with a different destination. The ad branch defers navigation to
   * the ad's callbacks, and the other branch advances the counter and navigates at once. The
   * method always returns true, and an item id with no case only closes the drawer.
   */
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    // Every navigationLimit-th navigation first shows the loaded interstitial, then navigates once it is closed
    switch (item.getItemId()) {
      case R.id.nav_home: {
        // Worked case: with the count at 10 and an ad loaded, this branch runs. With the count at
        // 10 and no ad, the else branch resets the count to 1 and navigates without an ad, so that
        // cycle passes with no ad.
        if(navigationCount == navigationLimit && interstitialAd != null){
          interstitialAd.show(this);
          // The callback is attached right after show() is called. The destination opens only from
          // onAdDismissedFullScreenContent, which is reached on dismissal or through the failure
          // path.
          interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              // An ad that fails to show goes on as if it was closed.
              onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              // Dropping the reference once the ad is visible keeps a spent ad from being shown
              // again. The next selections then take the plain branch until a new ad loads.
              interstitialAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
              // Restarts the cycle, so the next ad is due after nine more plain selections.
              navigationCount = 1;
              AdRequest adRequest = new AdRequest.Builder().build();
              // Starts loading the next ad. The navigation below does not wait for this load to
              // finish.
              InterstitialAd.load(MainActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                  interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                  // The parameter shadows the field of the same name, so the qualified form is
                  // needed to store the ad. In onAdFailedToLoad, the bare name refers to the
                  // field.
                  MainActivity.this.interstitialAd = interstitialAd;
                }
              });
              // In the ad path, navigation happens only here, after the ad is gone, using the same
              // call as the plain branch.
              showFragment(new HomeFragment(), getString(R.string.dashboard), fragmentManager);
            }
          });
        }else{
          // Reached when the count is below the limit, or at the limit with no ad loaded. In the
          // second case the count resets to 1 instead of going past the limit.
          if (navigationCount == navigationLimit){
            navigationCount = 1;
          }else{
            navigationCount = (navigationCount + 1);
          }
          showFragment(new HomeFragment(), getString(R.string.dashboard), fragmentManager);
        }
      }
      break;
      // Shows SongListFragment under the all songs title; every step before it matches the home
      // case.
      case R.id.nav_allsongs: {
        if(navigationCount == navigationLimit && interstitialAd != null){
          interstitialAd.show(this);
          interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              interstitialAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
              navigationCount = 1;
              AdRequest adRequest = new AdRequest.Builder().build();
              InterstitialAd.load(MainActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                  interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                  MainActivity.this.interstitialAd = interstitialAd;
                }
              });
              // In the ad path, the song list is shown only from this dismissal callback.
              showFragment(new SongListFragment(), getString(R.string.all_songs), fragmentManager);
            }
          });
        }else{
          if (navigationCount == navigationLimit){
            navigationCount = 1;
          }else{
            navigationCount = (navigationCount + 1);
          }
          showFragment(new SongListFragment(), getString(R.string.all_songs), fragmentManager);
        }
      }
      break;
      // Shows AlbumsFragment under the albums title through the same pattern.
      case R.id.nav_albums: {
        if(navigationCount == navigationLimit && interstitialAd != null){
          interstitialAd.show(this);
          interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              interstitialAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
              navigationCount = 1;
              AdRequest adRequest = new AdRequest.Builder().build();
              InterstitialAd.load(MainActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                  interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                  MainActivity.this.interstitialAd = interstitialAd;
                }
              });
              showFragment(new AlbumsFragment(), getString(R.string.albums), fragmentManager);
            }
          });
        }else{
          if (navigationCount == navigationLimit){
            navigationCount = 1;
          }else{
            navigationCount = (navigationCount + 1);
          }
          showFragment(new AlbumsFragment(), getString(R.string.albums), fragmentManager);
        }
      }
      break;
      // The only drawer destination that depends on storage permission. The counter still advances
      // even when the screen ends up not shown.
      case R.id.nav_downloads: {
        if(navigationCount == navigationLimit && interstitialAd != null){
          interstitialAd.show(this);
          interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              interstitialAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
              navigationCount = 1;
              AdRequest adRequest = new AdRequest.Builder().build();
              InterstitialAd.load(MainActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                  interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                  MainActivity.this.interstitialAd = interstitialAd;
                }
              });
              // Permission is checked only after the ad closes. When it is missing, the screen is
              // opened later by onRequestPermissionsResult instead.
              if(checkStoragePermission()) {
                showFragment(new AllSongsFragment(), getString(R.string.downloads), fragmentManager);
              }
            }
          });
        }else{
          if (navigationCount == navigationLimit){
            navigationCount = 1;
          }else{
            navigationCount = (navigationCount + 1);
          }
          // When checkStoragePermission returns false, nothing is shown here. A grant that arrives
          // in onRequestPermissionsResult opens the same fragment with the same title.
          if(checkStoragePermission()) {
            showFragment(new AllSongsFragment(), getString(R.string.downloads), fragmentManager);
          }
        }
      }
      break;
      // Shows PlaylistFragment under the my playlist title through the same pattern.
      case R.id.nav_myplaylist: {
        if(navigationCount == navigationLimit && interstitialAd != null){
          interstitialAd.show(this);
          interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              interstitialAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
              navigationCount = 1;
              AdRequest adRequest = new AdRequest.Builder().build();
              InterstitialAd.load(MainActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                  interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                  MainActivity.this.interstitialAd = interstitialAd;
                }
              });
              showFragment(new PlaylistFragment(), getString(R.string.myplaylist), fragmentManager);
            }
          });
        }else{
          if (navigationCount == navigationLimit){
            navigationCount = 1;
          }else{
            navigationCount = (navigationCount + 1);
          }
          showFragment(new PlaylistFragment(), getString(R.string.myplaylist), fragmentManager);
        }
      }
      break;
      // Shows FavoritesFragment under the favourite title through the same pattern.
      case R.id.nav_favourite: {
        if(navigationCount == navigationLimit && interstitialAd != null){
          interstitialAd.show(this);
          interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              interstitialAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
              navigationCount = 1;
              AdRequest adRequest = new AdRequest.Builder().build();
              InterstitialAd.load(MainActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                  interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                  MainActivity.this.interstitialAd = interstitialAd;
                }
              });
              showFragment(new FavoritesFragment(), getString(R.string.favourite), fragmentManager);
            }
          });
        }else{
          if (navigationCount == navigationLimit){
            navigationCount = 1;
          }else{
            navigationCount = (navigationCount + 1);
          }
          showFragment(new FavoritesFragment(), getString(R.string.favourite), fragmentManager);
        }
      }
      break;
      // The music library opens OfflineMusicActivity as a separate activity, so showFragment and
      // its back stack and panel handling are not involved.
      case R.id.nav_music_library: {
        if(navigationCount == navigationLimit && interstitialAd != null){
          interstitialAd.show(this);
          interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              interstitialAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
              navigationCount = 1;
              AdRequest adRequest = new AdRequest.Builder().build();
              InterstitialAd.load(MainActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                  interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                  MainActivity.this.interstitialAd = interstitialAd;
                }
              });
              // Inside the anonymous callback, a bare this would be the callback, so the activity
              // is passed as MainActivity.this.
              Intent i = new Intent(MainActivity.this, OfflineMusicActivity.class);
              startActivity(i);
            }
          });
        }else{
          if (navigationCount == navigationLimit){
            navigationCount = 1;
          }else{
            navigationCount = (navigationCount + 1);
          }
          Intent i = new Intent(this, OfflineMusicActivity.class);
          startActivity(i);
        }
        }
        break;
      // Settings likewise starts SettingActivity instead of showing a fragment.
      case R.id.nav_settings: {
        if(navigationCount == navigationLimit && interstitialAd != null){
          interstitialAd.show(this);
          interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              interstitialAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
              navigationCount = 1;
              AdRequest adRequest = new AdRequest.Builder().build();
              InterstitialAd.load(MainActivity.this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                  interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                  MainActivity.this.interstitialAd = interstitialAd;
                }
              });
              Intent i = new Intent(MainActivity.this, SettingActivity.class);
              startActivity(i);
            }
          });
        }else{
          if (navigationCount == navigationLimit){
            navigationCount = 1;
          }else{
            navigationCount = (navigationCount + 1);
          }
          Intent i = new Intent(this, SettingActivity.class);
          startActivity(i);
        }
    }
    break;
    }

    // The drawer closes immediately for every selection, even when the destination is waiting for
    // an ad to be dismissed.
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    drawer.closeDrawer(Gravity.START);
    return true;
  }

  /**
   * Handles one layer per press in a fixed order: an open drawer, then a showing dialog, then an
   * expanded player panel, then a back stack entry. Only when none of these is present does it
   * show the exit dialog.
   */
  @Override
  public void onBackPressed() {
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    if (drawer.isDrawerOpen(Gravity.START)) {
      drawer.closeDrawer(Gravity.START);
    } else if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    } else if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
      slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    } else {
      if (fragmentManager.getBackStackEntryCount() != 0) {
        // Reads the tag of the fragment that will be visible after the pop. Example: after opening
        // albums, the back stack has one entry and getFragments is [home, albums], so index 0
        // gives the dashboard tag, which is then shown as the home label.
        String backEntry = fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount() - 1).getTag();
        // The dashboard and home titles, and search (opened only from home, which it removes), map
        // to the home label and checked item, so the drawer highlight stays in step after going back
        // to the start screen.
        if (backEntry.equals(getString(R.string.dashboard)) || backEntry.equals(getString(R.string.home))
            || backEntry.equals(getString(R.string.search))) {
          backEntry = getString(R.string.home);
          navigationView.setCheckedItem(R.id.nav_home);
        }
        // The title is set before super.onBackPressed pops the entry, so it already names the
        // screen being returned to.
        getSupportActionBar().setTitle(backEntry);
        // With a non-empty back stack, the default handling pops the top entry. Reversing the add
        // and hide removes the added screen and shows the start screen again.
        super.onBackPressed();
      } else {
        // Reached only when nothing is open and the back stack is empty, so back never leaves the
        // activity without confirmation.
        showExitDialog();
      }
    }
  }

  /**
   * Order matters here: the fragment manager and the consent manager are set before the startup
   * branch and showDashboard use them.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
    // content_main is inflated into the content_frame container rather than being set as the whole
    // content view.
    getLayoutInflater().inflate(R.layout.content_main, contentFrameLayout);
    // Stays true until onDestroy clears it.
    PlayerState.isAppOpen = true;

    statusBarHelper = new ImageLoader(this);
    statusBarHelper.setupStatusBar(getWindow());
    fragmentManager = getSupportFragmentManager();

    navigationView.setNavigationItemSelectedListener(this);
    // Created before either branch below, because both call consentManager.setup().
    consentManager = new ConsentManager(this, new ConsentListener() {
      @Override
      public void onConsentChanged() {
        statusBarHelper.showConsentStatus();
      }
    });

    // Preloads the first interstitial with the shared request. Until it arrives, interstitialAd is
    // null and every selection takes the plain branch.
    InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest, new InterstitialAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        interstitialAd = null;
      }

      @Override
      public void onAdLoaded(InterstitialAd interstitialAd) {
        MainActivity.this.interstitialAd = interstitialAd;
      }
    });

    // Without a network, the load task is skipped and setup runs at once, followed by
    // contentLoader.showOffline instead of contentLoader.showAppInfo.
    if (statusBarHelper.isNetworkAvailable()) {
      loadLibrary();
    } else {
      consentManager.setup();
      contentLoader.showOffline();
    }

    // Called after either startup branch, so the dashboard is shown online and offline alike.
    showDashboard();
  }

  @Override
  protected void onDestroy() {
    // Cleared before the player check below.
    PlayerState.isAppOpen = false;

    // Stops the player service only when a player exists and is not playing. While music is
    // playing, the service is left running after the activity goes away.
    if (PlayerService.player != null && !PlayerService.player.isPlaying()) {
      Intent intent = new Intent(getApplicationContext(),PlayerService.class);
      // The stop request is sent as this action string on an intent delivered to PlayerService
      // through startService.
      intent.setAction("action.ACTION_STOP");
      startService(intent);
    }
    super.onDestroy();
  }

  /**
   * Request code 1 matches the request made in checkStoragePermission. Only the first result, for
   * WRITE_EXTERNAL_STORAGE, decides, and the phone state result is ignored. An empty result array
   * counts as denied and shows the toast.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
      case 1: {
        boolean result = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (result) {
          // On a grant, the downloads screen opens directly, completing the navigation that
          // checkStoragePermission interrupted.
          showFragment(new AllSongsFragment(), getString(R.string.downloads), fragmentManager);
        }
        if(!result) {
          Toast.makeText(this, getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
        }
        break;
      }
    }
  }

  /**
   * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it returns false
   * at once and, on API 23 and above, asks for storage and phone state permissions with request
   * code 1. Below API 23 no request is made, so the caller simply shows nothing.
   */
  @Override
  public Boolean checkStoragePermission() {
    int resultStorage = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (resultStorage != PackageManager.PERMISSION_GRANTED) {
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        requestPermissions(
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE},
            1);
      }
      return false;
    } else {
      return true;
    }
  }

  /**
   * Wraps the base context with ViewPump before the activity uses it, so views inflated by this
   * activity pass through ViewPump's interceptors.
   */
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
  }
}
