/*
 * Shows a fixed list of albums as home-screen cards, each with a bold name and a cover that
 * Picasso loads. There is no filter and no loading row, so every entry must be a non-null Album.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.Album;

import com.lanvilor.MusicDane.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeAlbumAdapter extends RecyclerView.Adapter<HomeAlbumAdapter.HomeAlbumHolder> {
    private ArrayList<Album> albums;
    private Context context;

    class HomeAlbumHolder extends RecyclerView.ViewHolder {
        TextView title;
        RoundedImageView cover;

        HomeAlbumHolder(final View view) {
            super(view);
            cover = view.findViewById(R.id.iv_albums);
            title = view.findViewById(R.id.tv_album_name);
        }
    }

    public HomeAlbumAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public HomeAlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_albums_home, parent, false);
        return new HomeAlbumHolder(v);
    }

    @Override
    public void onBindViewHolder(final HomeAlbumHolder holder, int position) {
        // Passing the current typeface with BOLD keeps the font family and adds bold on every
        // bind.
        holder.title.setTypeface(holder.title.getTypeface(), Typeface.BOLD);
        holder.title.setText(albums.get(position).getName());
        // Picasso shows the song placeholder until the cover image arrives.
        Picasso.get()
                .load(albums.get(position).getImage())
                .placeholder(R.drawable.placeholder_song)
                .into(holder.cover);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }
}
