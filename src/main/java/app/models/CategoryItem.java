/*
 * Immutable, serializable holder of three strings, of which name and image are exposed through
 * getters.
 */
package app.models;

import java.io.Serializable;

public class CategoryItem implements Serializable {

    private final String id;
    private final String name;
    private final String image;

    public CategoryItem(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
