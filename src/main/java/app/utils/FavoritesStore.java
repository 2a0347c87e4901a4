/*
 * Keeps songs and playlists in a local SQLite database through SQLiteOpenHelper, which opens it on
 * the first getReadableDatabase or getWritableDatabase call. Every song row is written by
 * songValues and read back by readSongs, so the three song tables share one column set and one
 * mapping to Song. Recent songs, playlists and playlist songs carry an online flag of 1 or 0, and
 * every query on them filters by it. Favourites have no such column. Lists come back in insertion
 * order or its reverse, both taken from SQLite's rowid.
 */
package app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.models.PlaylistItem;
import app.models.Song;

/**
 * The app's database: favourites, recent songs, playlists and their songs. Where a method takes
 * online, true means server music and false device music; both are kept apart by a column.
 */
public class FavoritesStore extends SQLiteOpenHelper {

    private static final String DB_NAME = "music.db";
    /**
     * onUpgrade drops every table, so raising this number wipes all stored favourites, recent
     * songs and playlists.
     */
    private static final int DB_VERSION = 1;

    private static final String FAVOURITES = "favourites";
    private static final String RECENT = "recent";
    private static final String PLAYLISTS = "playlists";
    private static final String PLAYLIST_SONGS = "playlist_songs";

    // The columns that hold a song, shared by the three song tables
    private static final String SONG_COLUMNS = "song_id TEXT NOT NULL, title TEXT, artist TEXT, category TEXT, "
            + "url TEXT, image TEXT, duration TEXT, views TEXT, downloads TEXT, rating TEXT";

    public FavoritesStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Favourites are keyed by song_id alone, so the same id added from device and server music
        // shares one row, and the later add replaces it.
        db.execSQL("CREATE TABLE " + FAVOURITES + " (" + SONG_COLUMNS + ", PRIMARY KEY (song_id))");
        // Recent songs are keyed by id and kind, so one id can appear once as an online entry and
        // once as a device entry.
        db.execSQL("CREATE TABLE " + RECENT + " (" + SONG_COLUMNS + ", online INTEGER NOT NULL, "
                + "PRIMARY KEY (song_id, online))");
        db.execSQL("CREATE TABLE " + PLAYLISTS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, "
                + "online INTEGER NOT NULL)");
        // A song can sit once in each playlist; addSongToPlaylist's ignore-on-conflict relies on
        // this composite key.
        db.execSQL("CREATE TABLE " + PLAYLIST_SONGS + " (playlist_id INTEGER NOT NULL, " + SONG_COLUMNS
                + ", online INTEGER NOT NULL, PRIMARY KEY (playlist_id, song_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + FAVOURITES);
        db.execSQL("DROP TABLE IF EXISTS " + RECENT);
        db.execSQL("DROP TABLE IF EXISTS " + PLAYLISTS);
        db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST_SONGS);
        onCreate(db);
    }

    // Favourites, newest first

    public ArrayList<Song> getFavorites() {
        // addFavorite replaces on conflict, and a reinserted row gets a new rowid, so re-adding an
        // existing favourite moves it to the top of this list.
        return readSongs(getReadableDatabase().query(FAVOURITES, null, null, null, null, null, "rowid DESC"));
    }

    public boolean isFavorite(String songId) {
        try (Cursor cursor = getReadableDatabase().query(FAVOURITES, new String[]{"song_id"}, "song_id = ?",
                new String[]{songId}, null, null, null)) {
            // Only existence matters: moveToFirst is true when the query found a row, and the try
            // block closes the cursor either way.
            return cursor.moveToFirst();
        }
    }

    public void addFavorite(Song song) {
        // Replacing keeps one row per song_id and refreshes its stored fields from the given Song.
        getWritableDatabase().insertWithOnConflict(FAVOURITES, null, songValues(song),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String songId) {
        getWritableDatabase().delete(FAVOURITES, "song_id = ?", new String[]{songId});
    }

    // Recent songs, newest first

    public ArrayList<Song> getRecentSongs(boolean online) {
        return readSongs(getReadableDatabase().query(RECENT, null, "online = ?", new String[]{flag(online)},
                null, null, "rowid DESC"));
    }

    // Replacing deletes the older row of the same song, so a replayed song moves to the top.
    public void addRecentSong(Song song, boolean online) {
        ContentValues values = songValues(song);
        // Stored as integer 1 or 0 to match the string that flag passes to the queries.
        values.put("online", online ? 1 : 0);
        getWritableDatabase().insertWithOnConflict(RECENT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // Playlists

    /**
     * Each playlist carries the covers of its first four songs, padded to four entries with null
     * (online) or "0" (device, where a cover is an album id).
     */
    public ArrayList<PlaylistItem> getPlaylists(boolean online) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<PlaylistItem> playlists = new ArrayList<>();
        // Playlists come in creation order, since _id is AUTOINCREMENT.
        try (Cursor cursor = db.query(PLAYLISTS, new String[]{"_id", "name"}, "online = ?",
                new String[]{flag(online)}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                ArrayList<String> artUrls = new ArrayList<>();
                // One extra query per playlist reads the image column of at most four songs, in
                // the order they were added.
                try (Cursor art = db.query(PLAYLIST_SONGS, new String[]{"image"}, "playlist_id = ?",
                        new String[]{id}, null, null, "rowid", "4")) {
                    while (art.moveToNext()) {
                        artUrls.add(art.getString(0));
                    }
                }
                // Example: an online playlist with one song yields its image followed by three
                // nulls, and an empty device playlist yields four "0" entries.
                while (artUrls.size() < 4) {
                    artUrls.add(online ? null : "0");
                }
                playlists.add(new PlaylistItem(id, cursor.getString(1), artUrls));
            }
        }
        return playlists;
    }

    // Returns the new playlist's id.
    public String addPlaylist(String name, boolean online) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("online", online ? 1 : 0);
        // insert returns the new AUTOINCREMENT _id, or -1 when the row could not be written, which
        // then comes back as "-1".
        return String.valueOf(getWritableDatabase().insert(PLAYLISTS, null, values));
    }

    public void removePlaylist(String id, boolean online) {
        SQLiteDatabase db = getWritableDatabase();
        // Both deletes also filter on the kind, so an id passed with the wrong online flag removes
        // neither the songs nor the playlist.
        String[] args = new String[]{id, flag(online)};
        db.delete(PLAYLIST_SONGS, "playlist_id = ? AND online = ?", args);
        db.delete(PLAYLISTS, "_id = ? AND online = ?", args);
    }

    // Songs in the order they were added
    public ArrayList<Song> getPlaylistSongs(String playlistId, boolean online) {
        // Ascending rowid is insertion order, because addSongToPlaylist never replaces an existing
        // row.
        return readSongs(getReadableDatabase().query(PLAYLIST_SONGS, null, "playlist_id = ? AND online = ?",
                new String[]{playlistId, flag(online)}, null, null, "rowid"));
    }

    // A song already in the playlist keeps its place.
    public void addSongToPlaylist(Song song, String playlistId, boolean online) {
        ContentValues values = songValues(song);
        values.put("playlist_id", playlistId);
        values.put("online", online ? 1 : 0);
        // On a duplicate, the old row's stored fields stay as first saved rather than being
        // refreshed from this Song.
        getWritableDatabase().insertWithOnConflict(PLAYLIST_SONGS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    // Takes the song out of that playlist only.
    public void removeSong(String songId, String playlistId, boolean online) {
        getWritableDatabase().delete(PLAYLIST_SONGS, "song_id = ? AND playlist_id = ? AND online = ?",
                new String[]{songId, playlistId, flag(online)});
    }

    /**
     * Selection arguments must be strings, so the boolean becomes "1" or "0". The columns' INTEGER
     * affinity makes SQLite compare that text as a number.
     */
    private static String flag(boolean online) {
        return online ? "1" : "0";
    }

    /**
     * Holds only the columns that all three song tables share; callers add online and playlist_id
     * where their table needs them. The rating column stores getAverageRating.
     */
    private static ContentValues songValues(Song song) {
        ContentValues values = new ContentValues();
        values.put("song_id", song.getId());
        values.put("title", song.getTitle());
        values.put("artist", song.getArtist());
        values.put("category", song.getCategory());
        values.put("url", song.getUrl());
        values.put("image", song.getImage());
        values.put("duration", song.getDuration());
        values.put("views", song.getViews());
        values.put("downloads", song.getDownloads());
        values.put("rating", song.getAverageRating());
        return values;
    }

    // Reads every row of the cursor as a song and closes it.
    private static ArrayList<Song> readSongs(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Columns are found by name, so the extra columns of recent and playlist_songs
                // shift nothing. getColumnIndexOrThrow throws if a column is missing, and the
                // finally block still closes the cursor.
                String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                String rating = cursor.getString(cursor.getColumnIndexOrThrow("rating"));
                // Only the ten stored fields come back. image and rating each fill two constructor
                // arguments, and two other arguments get empty strings.
                songs.add(new Song(cursor.getString(cursor.getColumnIndexOrThrow("song_id")), "",
                        cursor.getString(cursor.getColumnIndexOrThrow("category")),
                        cursor.getString(cursor.getColumnIndexOrThrow("artist")),
                        cursor.getString(cursor.getColumnIndexOrThrow("url")), image, image,
                        cursor.getString(cursor.getColumnIndexOrThrow("title")),
                        cursor.getString(cursor.getColumnIndexOrThrow("duration")), "", rating,
                        cursor.getString(cursor.getColumnIndexOrThrow("views")),
                        cursor.getString(cursor.getColumnIndexOrThrow("downloads")), rating));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }
}
