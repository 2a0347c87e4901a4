/*
 * Immutable holder built by HomeDataLoader for each entry of "banners": the JSON "image" value
 * becomes coverUrl, and the nested "songs" array becomes the song list. count is read separately
 * from the JSON and is not derived from the list, so it can differ from songs.size(). getSongs
 * returns the stored list itself, so every holder of this Category sees a caller's changes to it.
 */
package app.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A home banner: a named group of songs with a cover.
 */
public class Category implements Serializable {

    private final String id;
    private final String name;
    private final String description;
    private final String coverUrl;
    private final int count;
    private final ArrayList<Song> songs;

    public Category(String id, String name, String description, String coverUrl, int count, ArrayList<Song> songs) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.coverUrl = coverUrl;
        this.count = count;
        this.songs = songs;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }
}
