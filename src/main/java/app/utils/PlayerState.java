/*
 * Holds the server endpoints and the playback state as static fields that screens and the player
 * read and write directly. Nothing here synchronizes access or checks the values.
 */
package app.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.models.Song;

/**
 * App-wide state: the server addresses and what the player is playing.
 */
public class PlayerState {

    // The one address setting; every URL below is built from it.
    public static final String SERVER_URL = "http://localhost:8089/";
    public static final String HOME_URL = SERVER_URL + "home";
    public static final String SETTINGS_URL = SERVER_URL + "settings";
    public static final String SONGS_URL = SERVER_URL + "songs";
    public static final String ALBUMS_URL = SERVER_URL + "albums";
    /**
     * ALBUM_URL and SEARCH_URL end in a query key, so callers append the album id or the search
     * text.
     */
    public static final String ALBUM_URL = SERVER_URL + "album?id=";
    public static final String SEARCH_URL = SERVER_URL + "search?q=";

    public static String searchQuery = "";
    public static boolean isAppOpen;
    public static boolean shuffle;
    public static boolean queueEnabled;
    /**
     * Not kept in range here. BaseActivity checks it against playlist's size before use.
     */
    public static int currentIndex;
    // Songs found on the device
    public static ArrayList<Song> SONGS = new ArrayList<>();
    // What the player plays, at currentIndex
    public static ArrayList<Song> playlist = new ArrayList<>();
    // About info from the server's settings, in the server's order
    public static LinkedHashMap<String, String> about = new LinkedHashMap<>();
}
