/*
 * Runs one HTTP GET on a background thread, parses the home JSON into four lists, and reports to
 * an OnHomeLoadListener on the main thread. onPreExecute announces the start, doInBackground
 * fetches and parses, and onPostExecute delivers the status with the lists. The static helpers
 * readUrl, parseSongs and parseAlbums are shared with LoadTask and the list fragments. open and
 * readBody hold the connection setup and body reading used by both the task and readUrl.
 */
package app.tasks;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.listeners.OnHomeLoadListener;
import app.models.Album;
import app.models.Artist;
import app.models.Category;
import app.models.Song;

/**
 * Loads the home screen (banners, albums, artists, newest songs) from the URL it is executed with.
 * Result: "1" on success, the HTTP status when not 200, "0" when the connection or parsing failed.
 */
public class HomeDataLoader extends AsyncTask<String, String, String> {

    private final OnHomeLoadListener listener;
    /**
     * Initialized here so the listener always gets non-null lists, empty ones when the request
     * fails.
     */
    private ArrayList<Category> banners = new ArrayList<>();
    private ArrayList<Album> albums = new ArrayList<>();
    private ArrayList<Artist> artists = new ArrayList<>();
    private ArrayList<Song> songs = new ArrayList<>();

    public HomeDataLoader(OnHomeLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStarted();
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only urls[0] is used; any further arguments are ignored.
            connection = open(urls[0]);
            int code = connection.getResponseCode();
            // For any answer other than 200 the status number is returned as text and the body is
            // never read; for example, a 404 answer returns "404".
            if (code != HttpURLConnection.HTTP_OK) {
                return String.valueOf(code);
            }
            JSONObject json = new JSONObject(readBody(connection));

            ArrayList<Category> newBanners = new ArrayList<>();
            // getJSONArray, getString and getInt throw JSONException when a key is missing, so one
            // absent field in any banner, artist or song fails the whole load with "0".
            JSONArray bannerArray = json.getJSONArray("banners");
            for (int i = 0; i < bannerArray.length(); i++) {
                JSONObject banner = bannerArray.getJSONObject(i);
                // The banner's "image" key becomes the Category's cover address, and its songs go
                // through the same parser as the top-level list.
                newBanners.add(new Category(banner.getString("id"), banner.getString("name"),
                        banner.getString("description"), banner.getString("image"), banner.getInt("count"),
                        parseSongs(banner.getJSONArray("songs"))));
            }
            ArrayList<Album> newAlbums = parseAlbums(json.getJSONArray("albums"));
            ArrayList<Artist> newArtists = new ArrayList<>();
            JSONArray artistArray = json.getJSONArray("artists");
            for (int i = 0; i < artistArray.length(); i++) {
                JSONObject artist = artistArray.getJSONObject(i);
                newArtists.add(new Artist(artist.getString("id"), artist.getString("name"), artist.getString("image")));
            }
            ArrayList<Song> newSongs = parseSongs(json.getJSONArray("songs"));

            // Handed over only once everything parsed, so a failure leaves the lists empty.
            banners = newBanners;
            albums = newAlbums;
            artists = newArtists;
            songs = newSongs;
            return "1";
        } catch (IOException | JSONException e) {
            return "0";
        } finally {
            // connection is still null when open itself threw, hence the check before disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread with whatever doInBackground returned; after a failure the
        // fields still hold the empty lists from construction.
        listener.onLoadFinished(result, banners, albums, artists, songs);
    }

    /**
     * Returns the body of a GET to url; throws IOException when the answer is not 200.
     */
    public static String readUrl(String url) throws IOException {
        // open sits outside the try, so a failure there propagates with no connection to
        // disconnect.
        HttpURLConnection connection = open(url);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Builds one Song per element, in array order; an empty array gives an empty list. An element
     * missing any of the twelve keys read throws JSONException, which discards the whole list.
     */
    public static ArrayList<Song> parseSongs(JSONArray array) throws JSONException {
        ArrayList<Song> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject song = array.getJSONObject(i);
            String image = song.getString("image");
            String rating = song.getString("rating");
            // Argument order matters here: "album" fills categoryId, image is passed twice for
            // image and imageSmall, and rating is passed twice for averageRating and totalRating.
            list.add(new Song(song.getString("id"), song.getString("album"), song.getString("category"),
                    song.getString("artist"), song.getString("url"), image, image, song.getString("title"),
                    song.getString("duration"), song.getString("description"), rating,
                    song.getString("views"), song.getString("downloads"), rating));
        }
        return list;
    }

    /**
     * Follows the same pattern as parseSongs: order is kept, an empty array gives an empty list,
     * and one missing key fails the whole call.
     */
    public static ArrayList<Album> parseAlbums(JSONArray array) throws JSONException {
        ArrayList<Album> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject album = array.getJSONObject(i);
            list.add(new Album(album.getString("id"), album.getString("name"), album.getString("image"),
                    album.getString("artist")));
        }
        return list;
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both limits are in milliseconds: up to 10 seconds to connect and up to 10 seconds
        // waiting for data, so a stalled server ends in an IOException instead of hanging the
        // task.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /**
     * Reads the whole response as UTF-8, line by line. readLine drops the line breaks, so each is
     * put back as '\n'; only whitespace between tokens changes, for example "\r\n" becomes "\n",
     * which JSON parsing ignores. try-with-resources closes the reader even when a read fails.
     */
    private static String readBody(HttpURLConnection connection) throws IOException {
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
        }
        return body.toString();
    }
}
