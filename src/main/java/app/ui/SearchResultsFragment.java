/*
 * Reuses SongListFragment's loading, list and search, and changes only the address: the server's
 * search for PlayerState.searchQuery.
 */
package app.ui;

import app.utils.PlayerState;

/**
 * The songs whose title or artist match PlayerState.searchQuery, from the server's search.
 */
public class SearchResultsFragment extends SongListFragment {

    @Override
    protected String getUrl() {
        return PlayerState.SEARCH_URL + PlayerState.searchQuery;
    }
}
