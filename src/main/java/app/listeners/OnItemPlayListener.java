/*
 * A single callback carrying a row position together with an item id string.
 */
package app.listeners;

public interface OnItemPlayListener {
    void onItemPlay(int position, String id);
}
