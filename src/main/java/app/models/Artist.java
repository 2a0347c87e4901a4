/*
 * Immutable holder for one artist, built by HomeDataLoader from each entry of the "artists" array
 * with the "id", "name" and "image" strings.
 */
package app.models;

import java.io.Serializable;

public class Artist implements Serializable {

    private final String id;
    private final String name;
    private final String image;

    public Artist(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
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
}
