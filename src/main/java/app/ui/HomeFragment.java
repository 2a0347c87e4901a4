/*
 * Builds the home screen from two loads that run in parallel: HomeDataLoader fetches banners from
 * PlayerState.HOME_URL when the network is up, and an AdLoader asks for three native ads. Both
 * results go into items, with ads placed between banners by insertNativeAds; whichever load
 * finishes last triggers the placement, which builds a new HomeAdapter. A tap on a row goes to
 * playback.playSong with the banner id, and the play listener opens SongByCatActivity for a
 * Category row. Submitting a search swaps this fragment for SearchResultsFragment on the back
 * stack.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import com.lanvilor.MusicDane.BaseActivity;
import com.lanvilor.MusicDane.PlayerService;
import com.lanvilor.MusicDane.R;
import com.lanvilor.MusicDane.SongByCatActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import app.adapters.HomeAdapter;
import app.listeners.OnHomeLoadListener;
import app.listeners.OnItemPlayListener;
import app.models.Album;
import app.models.Artist;
import app.models.Category;
import app.models.Song;
import app.tasks.HomeDataLoader;
import app.utils.FavoritesStore;
import app.utils.ImageLoader;
import app.utils.PlayerState;
import app.utils.RecyclerItemTouchListener;

public class HomeFragment extends Fragment {

    RecyclerView recyclerView;
    ArrayList<Song> songs;
    /**
     * Mixed rows for HomeAdapter: Category banners from the loader, with NativeAd objects inserted
     * among them. Tap positions index this list.
     */
    ArrayList<Object> items;
    HomeAdapter adapter;
    ImageLoader playback;
    FavoritesStore favoriteStore;
    CircularProgressBar progressBar;
    FrameLayout emptyContainer;
    LinearLayout homeLayout;
    String emptyMessage;
    SearchView searchView;

    /**
     * Ads returned by adLoader, in arrival order.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Also read by the banner callback: isLoading tells whether all the requested ads have come
     * back yet.
     */
    private AdLoader adLoader;

    /**
     * Inserts ads at positions 3, 7, 11 and so on. Each insert shifts later items, so a step of 4
     * leaves three items between ads. Example: 10 items and 2 ads put ads at 3 and 7, giving 12
     * items. An ad goes only where items holds at least index elements.
     */
    private void insertNativeAds() {
        // With no ad nothing is inserted and the adapter is not refreshed.
        if (nativeAds.size() == 0) {
            return;
        }

        int index = 3;
        for (NativeAd ad : nativeAds) {
            // An index equal to the size appends at the end. Example: 3 items take one ad at the
            // end; 2 items take none, since 3 > 2.
            if (index > items.size()) break;
            items.add(index, ad);
            index = index + 4;
        }
        // A new adapter is made rather than notifying the current one.
        refreshAdapter();
    }

    /**
     * Run from onCreateView and again by the retry button. Offline, no request is sent and the
     * retry layout is shown.
     */
    private void loadBanners() {

        if(playback.isNetworkAvailable()) {
            HomeDataLoader loader = new HomeDataLoader(new OnHomeLoadListener() {

                @Override
                public void onLoadStarted() {
                    emptyContainer.setVisibility(View.GONE);
                    homeLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFinished(String status, ArrayList<Category> banners, ArrayList<Album> albums, ArrayList<Artist> artists, ArrayList<Song> newSongs) {
                    if (getContext() != null) {
                        // Status "1" means success; any other status shows the retry layout.
                        if (status.equals("1")) {
                            items.addAll(banners);
                            // Ads that arrived before the banners are placed now.
                            if (!adLoader.isLoading()) insertNativeAds();

                            // Only an empty queue is filled: the new songs become the playlist and
                            // the first one is opened with the source "home". An existing playlist
                            // is left alone.
                            if (PlayerState.playlist.size() == 0 && newSongs.size() > 0) {
                                PlayerState.playlist.addAll(newSongs);
                                ((BaseActivity) getContext()).openSong(PlayerState.playlist.get(0), "home");
                            }

                            homeLayout.setVisibility(View.VISIBLE);
                            emptyMessage = getString(R.string.err_no_artist_found);
                        } else {
                            emptyMessage = getString(R.string.err_server);
                            emptyContainer.setVisibility(View.VISIBLE);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            loader.execute(PlayerState.HOME_URL);
        }
        else{
            emptyMessage = getString(R.string.err_internet_not_conn);
            emptyContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void refreshAdapter() {
        adapter = new HomeAdapter(getContext(),items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests three ads in one call. The loaded callback runs once per ad, and isLoading stays
     * true until the last one is back, so insertNativeAds runs after all have arrived. A failure
     * only rebuilds the adapter over items as they are.
     */
    private void loadNativeAds() {

        adLoader = new AdLoader.Builder(getActivity(), getString(R.string.ads_native))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        nativeAds.add(ad);
                        if (!adLoader.isLoading()) {
                            insertNativeAds();
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        refreshAdapter();
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                    .build()).build();
        adLoader.loadAds(new AdRequest.Builder().build(), 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {

        View view = inflate.inflate(R.layout.fragment_home, container, false);

        setHasOptionsMenu(true);

        // For the songs id, the playlist is cleared, shuffle is turned on and PlayerService is
        // started at position. For the banner id, only a Category row opens SongByCatActivity,
        // passing its id, name and songs as extras. Any other id does nothing.
        playback = new ImageLoader(getContext(), new OnItemPlayListener() {

            @Override
            public void onItemPlay(int position, String id) {

                if(id.equals(getString(R.string.songs))) {
                    PlayerState.shuffle = true;
                    PlayerState.playlist.clear();
                    PlayerState.currentIndex = position;
                    Intent intent = new Intent(getContext(), PlayerService.class);
                    intent.setAction("action.ACTION_PLAY");
                    getContext().startService(intent);
                }else if(id.equals(getString(R.string.banner)) && items.get(position) instanceof Category){
                    Intent intent = new Intent(getContext(), SongByCatActivity.class);
                    // Position indexes items, which also holds the inserted ads; an ad row opens nothing.
                    Category banner = (Category) items.get(position);
                    intent.putExtra("type", getString(R.string.banner));
                    intent.putExtra("id", banner.getId());
                    intent.putExtra("name", banner.getName());
                    intent.putExtra("songs", banner.getSongs());
                    startActivity(intent);
                }
            }
        });

        favoriteStore = new FavoritesStore(getContext());
        songs = new ArrayList<>();
        items = new ArrayList<>();
        // A view made again (back from search) places its own new ads.
        nativeAds.clear();

        progressBar = (CircularProgressBar) view.findViewById(R.id.pb_home);
        emptyContainer = (FrameLayout)view.findViewById(R.id.fl_empty);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The retry layout is added once, and its button reruns loadBanners.
        View emptyLayout = inflater.inflate(R.layout.layout_err_internet, null);
        emptyContainer.addView(emptyLayout);

        emptyLayout.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadBanners();
            }
        });

        recyclerView = (RecyclerView)view.findViewById(R.id.rv_home_banner);

        LinearLayoutManager bannerLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(bannerLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        homeLayout = (LinearLayout) view.findViewById(R.id.ll_home);

        // Both loads start here and may finish in either order; each checks whether the other is
        // done before placing ads.
        loadBanners();

        loadNativeAds();

        // Taps on every row, ad rows included, use the banner id; the play listener checks the row
        // type.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getContext(), new RecyclerItemTouchListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                playback.playSong(position, getString(R.string.banner));
            }
        }));
        return view;
    }

    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing does nothing; only a submit opens the results.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Only spaces are encoded, for use in a URL. Example: "old songs" becomes
            // "old%20songs".
            PlayerState.searchQuery = query.replace(" ", "%20");
            SearchResultsFragment resultFragment = new SearchResultsFragment();
            FragmentManager fragManager = getParentFragmentManager();
            FragmentTransaction fragTransaction = fragManager.beginTransaction();
            // Requires the home fragment to be tagged with R.string.dashboard. Because the transaction
            // is on the back stack, pressing back undoes both the remove and the add.
            fragTransaction.remove(fragManager.findFragmentByTag(getString(R.string.dashboard)));
            fragTransaction.add(R.id.fragment, resultFragment, getString(R.string.search));
            fragTransaction.addToBackStack(getString(R.string.search));
            fragTransaction.commit();
            return true;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)   {
        // Clearing first leaves only the search item that is inflated next.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM |  MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView)menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);

        super.onCreateOptionsMenu(menu, inflater);
    }
}
