/*
 * Receives HomeDataLoader's progress: onLoadStarted before the request, then onLoadFinished with
 * the status, which can also be an HTTP code such as "404" or "0", and the four lists.
 */
package app.listeners;

import java.util.ArrayList;

import app.models.Album;
import app.models.Artist;
import app.models.Category;
import app.models.Song;

public interface OnHomeLoadListener {
    void onLoadStarted();

    // status "1" means success; the lists are empty otherwise.
    void onLoadFinished(String status, ArrayList<Category> banners, ArrayList<Album> albums,
                        ArrayList<Artist> artists, ArrayList<Song> songs);
}
