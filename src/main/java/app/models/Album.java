/*
 * Immutable holder for one album, filled by HomeDataLoader.parseAlbums from the "id", "name",
 * "image" and "artist" JSON keys. It is Serializable, so it can be stored in an Intent or a
 * Bundle.
 */
package app.models;

import java.io.Serializable;

public class Album implements Serializable {

    private final String id;
    private final String name;
    private final String image;
    private final String artist;

    public Album(String id, String name, String image, String artist) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.artist = artist;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getArtist() {
        return artist;
    }
}
