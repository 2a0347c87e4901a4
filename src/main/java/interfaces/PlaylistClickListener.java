/*
 * Lets a song picker report that its selection was emptied or changed size.
 */
package interfaces;

/**
 * Selection callbacks of the song picker (SongAdapter3).
 */
public interface PlaylistClickListener {
    void onSelectionCleared();

    void onSelectionChanged(int count);
}
