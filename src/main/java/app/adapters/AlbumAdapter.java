/*
 * Feeds a RecyclerView with album cards, and turns each null entry in the list into a spinner row.
 * The adapter keeps two references: albums, the list on screen, and allAlbums, the full list that
 * the filter searches. The constructor points both at the caller's list. Each filter run replaces
 * albums with either a new list of matches or allAlbums itself, then redraws every row. Binding,
 * item count, getItem and isPlaceholder all read albums, so their positions refer to the filtered
 * view.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.Album;
import app.utils.ImageLoader;

import com.lanvilor.MusicDane.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter {
    private ArrayList<Album> albums;
    private Context context;
    /**
     * When false, binding makes the artist line visible and fills it. The Boolean is unboxed on
     * every bind, so it must not be null.
     */
    private Boolean hideArtist;
    /**
     * Width and height in pixels of every cover, computed once in the constructor by
     * ImageLoader.getItemSize(2, 5).
     */
    private int imageSize = 0;
    private AlbumFilter filter;
    /**
     * Starts as the same list object as albums, so items added through the caller's reference show
     * up in both until a filter publishes another list.
     */
    private ArrayList<Album> allAlbums;
    /**
     * getItemViewType returns these two codes, and onCreateViewHolder chooses the layout by them.
     */
    private final int viewTypeAlbum = 1;
    private final int viewTypeProgress = 0;

    class AlbumHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView artistText;
        RoundedImageView coverImage;

        AlbumHolder(final View view) {
            super(view);
            artistText = view.findViewById(R.id.tv_album_artist);
            nameText = view.findViewById(R.id.tv_album_name);
            coverImage = view.findViewById(R.id.iv_albums);
        }
    }

    private static class AlbumProgressHolder extends RecyclerView.ViewHolder {
        /**
         * The field is static, so every progress holder writes to it and it keeps the bar of the
         * holder created last.
         */
        private static ProgressBar progressBar;

        private AlbumProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }


    public AlbumAdapter(Context context, ArrayList<Album> albums, Boolean hideArtist) {
        this.context = context;
        this.albums = albums;
        this.hideArtist = hideArtist;
        this.allAlbums = albums;
        this.imageSize = new ImageLoader(context).getItemSize(2, 5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeAlbum) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_albums, parent, false);
            return new AlbumHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new AlbumProgressHolder(v);
        }
    }

    // A null entry is shown as the loading row
    @Override
    public int getItemViewType(int position) {
        return (albums.get(position) != null ? viewTypeAlbum : viewTypeProgress);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlbumHolder) {
            AlbumHolder albumHolder = (AlbumHolder) holder;
            // The square size is set again on every bind because a recycled holder may have been
            // bound at any position before.
            albumHolder.coverImage.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
            albumHolder.nameText.setText(albums.get(position).getName());
            albumHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get()
                    .load(albums.get(position).getImage())
                    .placeholder(R.drawable.placeholder_song)
                    .into(albumHolder.coverImage);
            // Passing the current typeface with BOLD keeps the font family and only adds the bold
            // style.
            albumHolder.nameText.setTypeface(albumHolder.nameText.getTypeface(), Typeface.BOLD);
            if (!hideArtist) {
                albumHolder.artistText.setVisibility(View.VISIBLE);
                albumHolder.artistText.setText(albums.get(holder.getAdapterPosition()).getArtist());
            }
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same album gets a different id once filtering moves it.
        return position;
    }

    public Filter getFilter() {
        // The filter is created on the first request and then reused, so every caller shares one
        // instance.
        if (filter == null)
            filter = new AlbumFilter();
        return filter;
    }

    public Album getItem(int position) {
        return albums.get(position);
    }

    public boolean isPlaceholder(int position) {
        // True for the null entries that getItemViewType turns into spinner rows.
        return albums.get(position) == null;
    }

    private class AlbumFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // The query is lower-cased here and each name is lower-cased below, so the match
            // ignores case; for example "ROCK" finds "Soft rock hits".
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<Album> filteredItems = new ArrayList<Album>();
                for (int i = 0, l = allAlbums.size(); i < l; i++) {
                    // This is a substring match on the lower-cased name; the null loading row
                    // matches no query.
                    if (allAlbums.get(i) != null && allAlbums.get(i).getName().toLowerCase().contains(constraint))
                        filteredItems.add(allAlbums.get(i));
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                // An empty query restores the full list object itself, not a copy, so albums and
                // allAlbums are the same list again.
                synchronized (this) {
                    result.values = allAlbums;
                    result.count = allAlbums.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android's Filter calls this on the UI thread. The cast holds because
            // performFiltering only stores ArrayList<Album> values. notifyDataSetChanged redraws
            // every row because the new list may differ at any position.
            albums = (ArrayList<Album>) results.values;
            notifyDataSetChanged();
        }
    }
}
