/*
 * Feeds a RecyclerView with song rows. Each row shows views, downloads, a rating, and either the
 * cover or an animated equalizer when that song is playing. Null entries become spinner rows.
 * songs is the list on screen and allSongs the full list. A filter run replaces songs, while a tap
 * on a row is mapped back to an index in allSongs before it reaches the PlaylistClickListener.
 * Each row's options menu removes the song or adds it to a playlist depending on source, appends
 * it to the shared PlayerState playlist, shares it, or searches for it in the YouTube app.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.models.PlaylistItem;
import app.models.Song;
import app.utils.BusProvider;
import app.utils.FavoritesStore;
import app.utils.ImageLoader;
import app.utils.PlayerState;
import app.listeners.PlaylistClickListener;

import com.lanvilor.MusicDane.PlayerService;
import com.lanvilor.MusicDane.R;
import com.squareup.picasso.Picasso;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter {
    private ArrayList<Song> songs;
    private Context context;
    /**
     * Formats the view and download counts, adds songs to playlists, shares them, and tells the
     * menu whether YouTube is available.
     */
    private ImageLoader mediaUtils;
    private PlaylistClickListener listener;
    private SongFilter filter;
    /**
     * Removes songs from playlistId when source is "playlist".
     */
    private FavoritesStore playlistManager;
    /**
     * Compared with "playlist" when the menu is built and when an item is clicked, so it must not
     * be null.
     */
    private String source;
    /**
     * Starts as the same list object as songs, so it is only a separate list after a filter
     * publishes new results.
     */
    private ArrayList<Song> allSongs;
    // The open playlist, whose songs the "playlist" source removes
    public String playlistId;
    /**
     * getItemViewType returns these two codes, and onCreateViewHolder chooses between the song and
     * spinner layouts by them.
     */
    private final int viewTypeSong = 1;
    private final int viewTypeProgress = 0;


    class SongHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView coverImage;
        TextView nameText;
        TextView durationText;
        TextView viewsText;
        TextView downloadsText;
        TextView avgRateText;
        TextView categoryText;
        RatingBar ratingBar;
        ImageView optionsButton;
        EqualizerView equalizer;

        SongHolder(final View view) {
            super(view);
            container = view.findViewById(R.id.ll_songlist);
            nameText = view.findViewById(R.id.tv_songlist_name);
            durationText = view.findViewById(R.id.tv_songlist_duration);
            coverImage = view.findViewById(R.id.iv_songlist);
            ratingBar = view.findViewById(R.id.rb_songlist);
            avgRateText = view.findViewById(R.id.tv_songlist_avg_rate);
            optionsButton = view.findViewById(R.id.iv_songlist_option);
            viewsText = view.findViewById(R.id.tv_songlist_views);
            downloadsText = view.findViewById(R.id.tv_songlist_downloads);
            equalizer = view.findViewById(R.id.equalizer_view);
            categoryText = view.findViewById(R.id.tv_songlist_cat);
        }
    }

    private static class SongProgressHolder extends RecyclerView.ViewHolder {
        /**
         * The field is static, so every progress holder writes to it and it keeps the bar of the
         * holder created last.
         */
        private static ProgressBar progressBar;

        private SongProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    public SongAdapter(Context context, ArrayList<Song> songs, PlaylistClickListener listener, String source) {
        this.songs = songs;
        this.allSongs = songs;
        this.context = context;
        this.source = source;
        this.listener = listener;
        mediaUtils = new ImageLoader(context);
        playlistManager = new FavoritesStore(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeSong) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recent_songs, parent, false);
            return new SongHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new SongProgressHolder(v);
        }
    }

    // A null entry is shown as the loading row
    @Override
    public int getItemViewType(int position) {
        return (songs.get(position) != null ? viewTypeSong : viewTypeProgress);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SongHolder) {
            SongHolder songHolder = (SongHolder) holder;
            // Views and downloads are stored as strings and parsed to double before formatNumber.
            // They must hold numbers, or parseDouble throws.
            songHolder.viewsText.setText(mediaUtils.formatNumber(Double.parseDouble(songs.get(position).getViews())));
            songHolder.downloadsText.setText(mediaUtils.formatNumber(Double.parseDouble(songs.get(position).getDownloads())));
            songHolder.nameText.setText(songs.get(position).getTitle());
            songHolder.durationText.setText(songs.get(position).getDuration());
            Picasso.get()
                    .load(songs.get(position).getImage())
                    .placeholder(R.drawable.placeholder_song)
                    .into(songHolder.coverImage);
            songHolder.avgRateText.setTypeface(songHolder.avgRateText.getTypeface(), Typeface.BOLD);
            songHolder.avgRateText.setText(songs.get(position).getAverageRating());
            // The same rating string is shown as text and parsed for the stars, so it must be
            // numeric, such as "4.5".
            songHolder.ratingBar.setRating(Float.parseFloat(songs.get(position).getAverageRating()));
            //  Check if current song is being played
            if (PlayerService.isPlaying() && PlayerState.playlist.get(PlayerState.currentIndex).getId().equals(songs.get(position).getId())) {
                // The song's id is compared with the playlist entry at currentIndex. Every other
                // row restores the cover and hides the equalizer, since views are recycled.
                songHolder.coverImage.setVisibility(View.GONE);
                songHolder.equalizer.setVisibility(View.VISIBLE);
                songHolder.equalizer.animateBars();
            } else {
                songHolder.coverImage.setVisibility(View.VISIBLE);
                songHolder.equalizer.setVisibility(View.GONE);
                songHolder.equalizer.stopBars();
            }
            // A song without a category shows its artist on that line instead.
            if(songs.get(position).getCategory()!=null) {
                songHolder.categoryText.setText(songs.get(position).getCategory());
            }else{
                songHolder.categoryText.setText(songs.get(position).getArtist());
            }
            // Listeners are set again on every bind and read holder.getAdapterPosition() when
            // tapped, so a row that moved since binding reports its current place.
            songHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped song's id is looked up in allSongs. Under a filter the listener
                    // therefore gets the full-list index: if the screen shows only allSongs[4], a
                    // tap yields 4, not 0.
                    listener.onItemClick(indexOfSong((songs.get(holder.getAdapterPosition()).getId())));
                }
            });
            songHolder.optionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu(((SongHolder) holder).optionsButton, holder.getAdapterPosition());
                }
            });
        }
    }

    // Position of the song in the unfiltered list, 0 when not found
    private int indexOfSong(String songId) {
        int index = 0;
        // The scan stops at the first matching id, so a duplicated song resolves to its earliest
        // index.
        for (int i = 0; i < allSongs.size(); i++)
            if (songId.equals(allSongs.get(i).getId())) {
                index = i;
                break;
            }
        return index;
    }

    /**
     * position comes from getAdapterPosition at the time of the tap, and the click handler uses it
     * later when a menu item is picked.
     */
    private void showPopupMenu(ImageView v, final int position) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.getMenuInflater().inflate(R.menu.popup_song, popup.getMenu());
        // On a playlist screen the add entry is relabelled as remove, and the handler below
        // branches on the same source value.
        if (source.equals("playlist"))
            popup.getMenu().findItem(R.id.popup_add_song).setTitle(context.getString(R.string.remove));
        // The queue item appears only while PlayerState.queueEnabled is true, and the YouTube item
        // only when ImageLoader reports YouTube available.
        if (!PlayerState.queueEnabled)
            popup.getMenu().findItem(R.id.popup_add_queue).setVisible(false);
        if (!mediaUtils.isYoutubeAvailable())
            popup.getMenu().findItem(R.id.popup_youtube).setVisible(false);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.popup_add_song:
                        switch (source) {
                            case "playlist":
                                // The song leaves both the shown list and the unfiltered one.
                                playlistManager.removeSong(songs.get(position).getId(), playlistId, true);
                                // songs.remove(position) returns the removed Song, and
                                // allSongs.remove then removes that object by equality.
                                allSongs.remove(songs.remove(position));
                                // notifyItemRemoved animates just that row away instead of
                                // redrawing the whole list.
                                notifyItemRemoved(position);
                                Toast.makeText(context, context.getString(R.string.remove_from_playlist), Toast.LENGTH_SHORT).show();
                                // When the shown list runs out, the listener is told through
                                // onEmptyClick.
                                if (songs.size() == 0)
                                    listener.onEmptyClick();
                                break;
                            default:
                                // Any other source adds the song to a playlist through
                                // ImageLoader.
                                mediaUtils.addToPlaylist(songs.get(position), true);
                        }
                        break;
                    case R.id.popup_add_queue:
                        // The song is appended to the end of the shared playlist, and currentIndex
                        // is left unchanged.
                        PlayerState.playlist.add(songs.get(position));
                        // An empty PlaylistItem is posted on the shared bus to tell subscribers
                        // that the queue has changed.
                        BusProvider.getBus().post(new PlaylistItem("", "", null));
                        break;
                    case R.id.popup_share:
                        mediaUtils.shareSong(songs.get(position), true);
                        break;
                    case R.id.popup_youtube:
                        // The search intent is limited to the YouTube app package and uses the
                        // song title as the query. FLAG_ACTIVITY_NEW_TASK lets startActivity work
                        // from a context that is not an Activity.
                        Intent intent = new Intent(Intent.ACTION_SEARCH);
                        intent.setPackage("com.google.android.youtube");
                        intent.putExtra("query", songs.get(position).getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                }
                // Returns true for every item, which marks the click as handled.
                return true;
            }
        });
        popup.show();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the filter or a removal shifts rows.
        return position;
    }

    public Filter getFilter() {
        // The filter is created on the first request and reused afterwards.
        if (filter == null)
            filter = new SongFilter();
        return filter;
    }

    private class SongFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // The query and each title are lower-cased, so the match ignores case; "LOVE" finds
            // "Endless love".
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if(constraint.toString().length() > 0) {
                ArrayList<Song> filteredItems = new ArrayList<Song>();
                for(int i = 0, l = allSongs.size(); i < l; i++) {
                    // This is a substring match on the lower-cased title; the null loading row
                    // matches no query.
                    if(allSongs.get(i) != null && allSongs.get(i).getTitle().toLowerCase().contains(constraint))
                        filteredItems.add(allSongs.get(i));
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            }
            else {
                // An empty query restores allSongs itself, so songs and allSongs become the same
                // list again, and a later removal edits that one list.
                synchronized(this) {
                    result.values = allSongs;
                    result.count = allSongs.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android's Filter calls this on the UI thread. It swaps in the result list and
            // redraws every row, because any position may differ.
            songs = (ArrayList<Song>) results.values;
            notifyDataSetChanged();
        }
    }
}
