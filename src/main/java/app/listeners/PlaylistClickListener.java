/*
 * Row callbacks for list adapters: a tap reported by position, and a notice that the list is
 * empty.
 */
package app.listeners;

public interface PlaylistClickListener {
    void onItemClick(int position);

    // Called when the last item of the list has been removed.
    void onEmptyClick();
}
