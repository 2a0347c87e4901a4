/*
 * Lists saved playlists as RecyclerView rows, each with a name and four cover images, and lets the
 * user search them by name and delete them from a popup menu. Two lists are kept: originalItems is
 * the full set that PlaylistFilter searches, and items is what the rows show and what click
 * positions index. The filter swaps items for a filtered list, or back to originalItems, and
 * redraws every row. A deletion calls removePlaylist on the FavoritesStore, removes the entry from
 * both lists and notifies just that row. Clicks reach the PlaylistClickListener with the holder's
 * current position.
 */
package app.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilor.MusicDane.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.listeners.PlaylistClickListener;
import app.models.PlaylistItem;
import app.utils.FavoritesStore;
import app.utils.ImageLoader;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    private Context context;
    /**
     * Created on the first getSearchFilter call and reused afterwards, so every search goes
     * through one filter instance.
     */
    private PlaylistFilter filter;
    private ImageLoader imageLoader;
    /**
     * Row height in pixels, computed once in the constructor from ImageLoader.getItemSize(2, 5)
     * and applied to every row on bind.
     */
    private int itemHeight = 0;
    /**
     * The rows currently shown; positions from binds, clicks, the popup menu and getPlaylist all
     * index this list, not originalItems.
     */
    private ArrayList<PlaylistItem> items;
    /**
     * The full list that searches run against. It starts as the same object as items, and an empty
     * search makes items that object again; a removal takes the entry out of both lists.
     */
    private ArrayList<PlaylistItem> originalItems;
    private PlaylistClickListener clickListener;
    /**
     * Selects how art strings are read in onBindViewHolder and is passed on to removePlaylist; on
     * Android Q and later the string is loaded directly whatever its value.
     */
    private Boolean showAlbumArt;
    private FavoritesStore playlistStore;

    class PlaylistViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView moreButton;
        RelativeLayout rootLayout;
        ImageView coverView1;
        ImageView coverView2;
        ImageView coverView3;
        ImageView coverView4;

        PlaylistViewHolder(View view) {
            super(view);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_myplaylist);
            this.nameView = (TextView) view.findViewById(R.id.tv_myplaylist);
            this.moreButton = (ImageView) view.findViewById(R.id.iv_more_myplaylist);
            this.coverView1 = (ImageView) view.findViewById(R.id.iv_myplaylist1);
            this.coverView2 = (ImageView) view.findViewById(R.id.iv_myplaylist2);
            this.coverView3 = (ImageView) view.findViewById(R.id.iv_myplaylist3);
            this.coverView4 = (ImageView) view.findViewById(R.id.iv_myplaylist4);
        }
    }

    private class PlaylistFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test: the query "ro" keeps a playlist named
            // "Rock" because "rock" contains "ro".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // A non-empty query builds a new list, so items stops being the same object as
            // originalItems until the query is cleared.
            if (filterString.length() > 0) {
                ArrayList<PlaylistItem> filteredItems = new ArrayList<>();
                for (int i = 0, length = PlaylistAdapter.this.originalItems.size(); i < length; i++) {
                    // Filter runs performFiltering on a worker thread, reading originalItems as it
                    // stands at that moment.
                    if (PlaylistAdapter.this.originalItems.get(i).getName().toLowerCase().contains(filterString)) {
                        filteredItems.add(PlaylistAdapter.this.originalItems.get(i));
                    }
                }
                results.count = filteredItems.size();
                results.values = filteredItems;
            } else {
                synchronized (this) {
                    results.values = PlaylistAdapter.this.originalItems;
                    results.count = PlaylistAdapter.this.originalItems.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls publishResults on the main thread, where the shown list is replaced and
            // every row is redrawn.
            PlaylistAdapter.this.items = (ArrayList) results.values;
            PlaylistAdapter.this.notifyDataSetChanged();
        }
    }

    public PlaylistAdapter(Context context, ArrayList<PlaylistItem> itemList, PlaylistClickListener clickListener, Boolean showAlbumArt) {
        this.items = itemList;
        this.originalItems = itemList;
        this.context = context;
        this.showAlbumArt = showAlbumArt;
        this.clickListener = clickListener;
        this.playlistStore = new FavoritesStore(context);
        this.imageLoader = new ImageLoader(context);
        this.itemHeight = this.imageLoader.getItemSize(2, 5);
    }

    /**
     * position is the adapter position when the menu was opened; the delete action uses it later,
     * when the menu item is tapped.
     */
    private void showPopupMenu(ImageView view, final int position) {
        PopupMenu popupMenu = new PopupMenu(this.context, view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_playlist, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.popup_option_playlist) {
                    // The id is read from items before the removal on the next line shifts the
                    // later entries down.
                    PlaylistAdapter.this.playlistStore.removePlaylist(PlaylistAdapter.this.items.get(position).getId(), PlaylistAdapter.this.showAlbumArt);
                    // items.remove(position) returns the removed PlaylistItem, and that object is
                    // then removed from originalItems; with no search active both fields are the
                    // same list, so the first call has already taken it out.
                    PlaylistAdapter.this.originalItems.remove(PlaylistAdapter.this.items.remove(position));
                    // notifyItemRemoved updates only the deleted row instead of redrawing the
                    // whole list.
                    PlaylistAdapter.this.notifyItemRemoved(position);
                    Toast.makeText(PlaylistAdapter.this.context, PlaylistAdapter.this.context.getString(R.string.remove_playlist), Toast.LENGTH_SHORT).show();
                    // onEmptyClick fires only when this deletion leaves the list with no rows.
                    if (PlaylistAdapter.this.items.size() == 0) {
                        PlaylistAdapter.this.clickListener.onEmptyClick();
                    }
                }
                // Returns true for every menu item, marking each click as handled.
                return true;
            }
        });
        popupMenu.show();
    }

    public Filter getSearchFilter() {
        if (this.filter == null) {
            this.filter = new PlaylistFilter();
        }
        return this.filter;
    }

    @Override
    public void onBindViewHolder(final PlaylistViewHolder holder, int position) {
        holder.nameView.setText(this.items.get(position).getName());
        // getArtUrls() must hold at least four entries; index 3 goes to coverView1 and index 0 to
        // coverView4, so the order is reversed in every branch.
        if (this.showAlbumArt) {
            Picasso.get().load(this.items.get(position).getArtUrls().get(3)).placeholder(R.drawable.placeholder_song).into(holder.coverView1);
            Picasso.get().load(this.items.get(position).getArtUrls().get(2)).placeholder(R.drawable.placeholder_song).into(holder.coverView2);
            Picasso.get().load(this.items.get(position).getArtUrls().get(1)).placeholder(R.drawable.placeholder_song).into(holder.coverView3);
            Picasso.get().load(this.items.get(position).getArtUrls().get(0)).placeholder(R.drawable.placeholder_song).into(holder.coverView4);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Picasso.get().load(this.items.get(position).getArtUrls().get(3)).placeholder(R.drawable.placeholder_song).into(holder.coverView1);
            Picasso.get().load(this.items.get(position).getArtUrls().get(2)).placeholder(R.drawable.placeholder_song).into(holder.coverView2);
            Picasso.get().load(this.items.get(position).getArtUrls().get(1)).placeholder(R.drawable.placeholder_song).into(holder.coverView3);
            Picasso.get().load(this.items.get(position).getArtUrls().get(0)).placeholder(R.drawable.placeholder_song).into(holder.coverView4);
        } else {
            // Below Android Q without showAlbumArt, each art string must parse as an integer,
            // which ImageLoader.getImageUri turns into the URI that Picasso loads; a non-numeric
            // string throws NumberFormatException.
            Picasso.get().load(this.imageLoader.getImageUri(Integer.parseInt(this.items.get(position).getArtUrls().get(3)))).placeholder(R.drawable.placeholder_song).into(holder.coverView1);
            Picasso.get().load(this.imageLoader.getImageUri(Integer.parseInt(this.items.get(position).getArtUrls().get(2)))).placeholder(R.drawable.placeholder_song).into(holder.coverView2);
            Picasso.get().load(this.imageLoader.getImageUri(Integer.parseInt(this.items.get(position).getArtUrls().get(1)))).placeholder(R.drawable.placeholder_song).into(holder.coverView3);
            Picasso.get().load(this.imageLoader.getImageUri(Integer.parseInt(this.items.get(position).getArtUrls().get(0)))).placeholder(R.drawable.placeholder_song).into(holder.coverView4);
        }
        // The row fills the width and uses the precomputed height.
        holder.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.itemHeight));
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads holder.getAdapterPosition() at click time rather than the position passed to this bind.
                PlaylistAdapter.this.clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu also gets the holder's current adapter position, so a row that moved
                // after an earlier removal still targets its own entry.
                PlaylistAdapter.this.showPopupMenu(holder.moreButton, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_playlist, parent, false));
    }

    /**
     * Indexes the shown list, so while a search is active i refers to the filtered rows, not the
     * full set.
     */
    public PlaylistItem getPlaylist(int i) {
        return this.items.get(i);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes when a removal shifts the rows below it.
        return position;
    }
}
