/*
 * Immutable holder built from an id, a name and a list of cover addresses. getArtUrls returns the
 * stored list itself rather than a copy, so callers share that list with this object.
 */
package app.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A saved playlist; artUrls holds the covers shown on its tile.
 */
public class PlaylistItem implements Serializable {

    private final String id;
    private final String name;
    private final ArrayList<String> artUrls;

    public PlaylistItem(String id, String name, ArrayList<String> artUrls) {
        this.id = id;
        this.name = name;
        this.artUrls = artUrls;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getArtUrls() {
        return artUrls;
    }
}
