/*
 * Shows the songs kept in FavoritesStore, with search filtering and playback, using the same list,
 * empty-view and event-bus pattern as the all-songs screen. The favorites are read once, on the
 * main thread, in onCreateView, so there is no progress phase and the adapter is built right away.
 * Playing copies favorites into PlayerState.playlist with shuffle on and starts PlayerService.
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
import app.utils.FavoritesStore;
import app.utils.ImageLoader;
import app.utils.PlayerState;

public class FavoritesFragment extends Fragment {

    /**
     * Read only in onCreateView; the list is not reloaded while this view exists.
     */
    FavoritesStore favoriteStore;
    RecyclerView recyclerView;
    SongAdapter adapter;
    ImageLoader playback;
    CircularProgressBar progressBar;
    /**
     * A copy of the store's favorites, shared by the adapter and the play listener.
     */
    ArrayList<Song> favorites;
    FrameLayout emptyContainer;
    SearchView searchView;
    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any pending sticky Album event right away.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onStop() {
        BusProvider.getBus().unregister(this);
        super.onStop();
    }

    /**
     * adapter is always set here, because onCreateView runs before onStart. Any Album event
     * redraws the rows, and the sticky copy is removed so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        adapter.notifyDataSetChanged();
        BusProvider.getBus().removeStickyEvent(album);
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.activity_song_by_cat, container, false);
        favoriteStore = new FavoritesStore(getContext());

        // Unlike the all-songs list, shuffle is turned on. The playlist is replaced by favorites
        // and play starts at the tapped position.
        playback = new ImageLoader(getContext(), new OnItemPlayListener() {

            @Override
            public void onItemPlay(int position, String id) {
                PlayerState.shuffle = true;
                PlayerState.playlist.clear();
                PlayerState.playlist.addAll(favorites);
                PlayerState.currentIndex = position;

                Intent intent = new Intent(getContext(), PlayerService.class);
                intent.setAction("action.ACTION_PLAY");
                getContext().startService(intent);
            }
        });
        favorites = new ArrayList<>();
        favorites.addAll(favoriteStore.getFavorites());

        emptyContainer = (FrameLayout) view.findViewById(R.id.fl_empty);

        progressBar = (CircularProgressBar) view.findViewById(R.id.pb_song_by_cat);
        // Hidden at once, since the favorites are read on this thread.
        progressBar.setVisibility(View.GONE);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The last argument "fav" is passed to SongAdapter; the all-songs list passes an empty
        // string there.
        adapter = new SongAdapter(getContext(),favorites, new PlaylistClickListener() {

            @Override
            public void onItemClick(int position) {
                playback.playSong(position, "");
            }

            @Override
            public void onEmptyClick() {
            }
        }, "fav");

        recyclerView.setAdapter(adapter);
        // No message text is set on the empty layout, so it shows the layout's own text.
        if(favorites.size() > 0){
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else{
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyContainer.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyLayout = inflater.inflate(R.layout.layout_err_nodata, null);
            (emptyLayout.findViewById(R.id.btn_empty_try)).setVisibility(View.GONE);
            emptyContainer.addView(emptyLayout);
        }

        setHasOptionsMenu(true);
        return view;
    }

    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            // Filters only once the search box is open; submit returns false, leaving it to the
            // SearchView.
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
        // Clearing first leaves only the search item in this menu.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM |  MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView)menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);

        super.onCreateOptionsMenu(menu, inflater);
    }
}
