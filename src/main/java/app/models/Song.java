/*
 * Immutable holder of fourteen strings describing one song, with getters for the fields callers
 * read. Paired fields such as image and imageSmall, or averageRating and totalRating, may hold the
 * same value, because parseSongs passes one JSON value to both. Numbers such as duration, views
 * and downloads are kept as text, so callers parse or format them themselves.
 */
package app.models;

import java.io.Serializable;

/**
 * One song, from the server or from the device. For device songs image and imageSmall hold the
 * album id.
 */
public class Song implements Serializable {

    private final String id;
    private final String categoryId;
    private final String category;
    private final String artist;
    private final String url;
    private final String image;
    private final String imageSmall;
    private final String title;
    private final String duration;
    private final String description;
    private final String averageRating;
    private final String views;
    private final String downloads;
    private final String totalRating;

    /**
     * All fourteen parameters share one type, so the compiler cannot catch two swapped arguments.
     * Keep calls in the order id, categoryId, category, artist, url, image, imageSmall, title,
     * duration, description, averageRating, views, downloads, totalRating.
     */
    public Song(String id, String categoryId, String category, String artist, String url, String image,
                String imageSmall, String title, String duration, String description, String averageRating,
                String views, String downloads, String totalRating) {
        this.id = id;
        this.categoryId = categoryId;
        this.category = category;
        this.artist = artist;
        this.url = url;
        this.image = image;
        this.imageSmall = imageSmall;
        this.title = title;
        this.duration = duration;
        this.description = description;
        this.averageRating = averageRating;
        this.views = views;
        this.downloads = downloads;
        this.totalRating = totalRating;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getImage() {
        return image;
    }

    public String getDuration() {
        return duration;
    }

    public String getViews() {
        return views;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }
}
