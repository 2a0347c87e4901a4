/*
 * Shows each song's title and artist with a check box, and keeps the selection as a set of row
 * positions. Taps toggle one position and selectAll sets all or none. Both report through
 * selectionChanged, which compares the size before and after the change. getSelectedSongs maps the
 * positions back to songs.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilor.MusicDane.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.models.Song;
import interfaces.PlaylistClickListener;

/**
 * Songs with a check box each; a tap on a row toggles it. The listener hears every change of the
 * selection, and onSelectionCleared when nothing is selected any more.
 */
public class SongAdapter3 extends RecyclerView.Adapter<SongAdapter3.SelectHolder> {

    private final Context context;
    private final ArrayList<Song> songs;
    private final PlaylistClickListener listener;
    // Positions of the selected songs
    private final Set<Integer> selected = new HashSet<>();

    class SelectHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView titleText;
        TextView artistText;

        SelectHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cb_select_song);
            titleText = view.findViewById(R.id.tv_select_song_title);
            artistText = view.findViewById(R.id.tv_select_song_artist);
        }
    }

    /**
     * source names where the songs come from; every source shows the same rows.
     */
    public SongAdapter3(Context context, ArrayList<Song> songs, PlaylistClickListener listener, String source) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    public SelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_song, parent, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectHolder holder, int position) {
        Song song = songs.get(position);
        holder.titleText.setText(song.getTitle());
        holder.artistText.setText(song.getArtist());
        // Holders are recycled, so the check state is set on every bind from the set rather than
        // left over from an earlier row.
        holder.checkBox.setChecked(selected.contains(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time because the bound position goes stale once rows move;
                // NO_POSITION means the row is being removed or laid out, so the tap is ignored.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                int before = selected.size();
                // Set.remove returns false when the position was absent, so one call both
                // unselects a selected row and detects an unselected one to add.
                if (!selected.remove(current)) {
                    selected.add(current);
                }
                notifyItemChanged(current);
                selectionChanged(before);
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * The selected songs in list order.
     */
    public ArrayList<Song> getSelectedSongs() {
        ArrayList<Song> result = new ArrayList<>();
        // Walks songs by index and keeps those in the set, so the result follows list order, not
        // tap order.
        for (int i = 0; i < songs.size(); i++) {
            if (selected.contains(i)) {
                result.add(songs.get(i));
            }
        }
        return result;
    }

    public void selectAll(boolean select) {
        int before = selected.size();
        // Clearing first makes selectAll(true) give exactly positions 0 to size-1, for example 0
        // to 4 for five songs, and selectAll(false) give none.
        selected.clear();
        if (select) {
            for (int i = 0; i < songs.size(); i++) {
                selected.add(i);
            }
        }
        notifyDataSetChanged();
        selectionChanged(before);
    }

    /**
     * onSelectionChanged always fires with the new count, and onSelectionCleared fires only on a
     * change from some to none. Example: tapping the one selected row gives before 1 and size 0,
     * so both fire; selectAll(false) with nothing selected gives before 0, so only
     * onSelectionChanged(0) fires.
     */
    private void selectionChanged(int before) {
        listener.onSelectionChanged(selected.size());
        if (before > 0 && selected.isEmpty()) {
            listener.onSelectionCleared();
        }
    }
}
