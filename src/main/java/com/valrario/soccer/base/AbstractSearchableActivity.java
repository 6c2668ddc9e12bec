/*
 * Lets a drawer activity swap its action bar for a search field and send every query change to one
 * hook. onCreate builds the SearchView only when isSearchable() is true, so activateSearch() and
 * dismissSearch() have nothing to show or clear otherwise. activateSearch() puts the view in the
 * action bar with the saved query. Up, Back and the field's close button all run dismissSearch(),
 * which empties the query and hands the action bar back to the drawer or to initSearchActionBar().
 */
package com.valrario.soccer.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;

import com.valrario.soccer.R;

/**
 * Drawer activity that can swap its action bar for a search field. A searchable subclass returns
 * true from isSearchable() and calls activateSearch(); every change of the query goes to
 * applySearch(String), and getLastSearchQuery() keeps the latest one for pages created later.
 * Activities without a drawer set up their action bar in initSearchActionBar().
 */
public abstract class AbstractSearchableActivity extends AbstractDrawerActivity
    implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Set by activateSearch() and cleared by dismissSearch(); while it is true, Up and Back only
     * leave the search mode.
     */
    protected boolean mIsSearchActivated = false;
    /**
     * True when the search field is an AutoCompleteTextView, so a subclass may give it an adapter.
     */
    protected boolean mIsAutoCompleteAvaliable = false;
    protected AutoCompleteTextView mSearhAutoComplete;

    private SearchView searchView;
    private String lastSearchQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isSearchable()) {
            // Built with the action bar's themed context, so mActionBar must be available once
            // super.onCreate has run.
            searchView = new SearchView(mActionBar.getThemedContext());
            // Not iconified, so the field shows expanded as soon as it is placed in the action
            // bar.
            searchView.setIconifiedByDefault(false);
            searchView.setQueryHint(getQueryHint());
            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(this);

            // The inner text field is found by its id in the SearchView's layout; if the lookup
            // returns null, auto-completion stays off.
            mSearhAutoComplete = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
            mIsAutoCompleteAvaliable = mSearhAutoComplete != null;
        }

        // Drawer activities set up their action bar in initDrawerActionBar()
        if (!isDrawerEnabled()) {
            initSearchActionBar();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // [Up] leaves the search mode first
        if (item.getItemId() == android.R.id.home && mIsSearchActivated) {
            dismissSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search; only a press outside search mode reaches the default
        // handling.
        if (mIsSearchActivated) {
            dismissSearch();
        }
        else {
            super.onBackPressed();
        }
    }

    // ------------------------------------------------------------------------
    // To override methods
    // ------------------------------------------------------------------------

    protected boolean isSearchable() {
        return false;
    }

    protected String getQueryHint() {
        return null;
    }

    /**
     * Sets up the action bar of an activity without drawer; returns true when it did.
     */
    protected boolean initSearchActionBar() {
        return false;
    }

    /**
     * Receives every change of the search query.
     */
    protected void applySearch(String query) {
        // An override should call super, or the query is not kept for activateSearch() and
        // getLastSearchQuery().
        lastSearchQuery = query;
    }

    // ------------------------------------------------------------------------
    // Search mode
    // ------------------------------------------------------------------------

    public String getLastSearchQuery() {
        return lastSearchQuery;
    }

    protected void activateSearch() {
        // Does nothing in an activity that is not searchable, since onCreate creates searchView
        // only for searchable ones.
        if (searchView != null) {
            mIsSearchActivated = true;

            // Standard navigation drops any tabs or list so the custom view gets the bar;
            // DISPLAY_HOME_AS_UP shows the Up arrow that onOptionsItemSelected turns into
            // dismissSearch().
            mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            mActionBar.setCustomView(searchView);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_HOME_AS_UP);

            // Refills the field with the last query without submitting it, e.g. reopening after
            // searching "abc" shows "abc".
            searchView.setQuery(lastSearchQuery, false);
            searchView.requestFocus();
            // Rebuilds the options menu so the menu code can react to the new mIsSearchActivated.
            supportInvalidateOptionsMenu();
        }
    }

    public void dismissSearch() {
        // Cleared before the query is emptied, so the applySearch("") that follows already sees
        // search as inactive, and getLastSearchQuery() returns "" afterwards.
        mIsSearchActivated = false;

        if (searchView != null) {
            // Clearing the text reports the empty query through onQueryTextChange
            searchView.setQuery("", false);
            searchView.clearFocus();
        }

        // Restore the action bar of the activity
        if (isDrawerEnabled()) {
            prepareDrawerActionBar(true);
        }
        else if (!initSearchActionBar()) {
            showActivityTitle();
        }
        supportInvalidateOptionsMenu();
    }

    // ------------------------------------------------------------------------
    // Search view listeners
    // ------------------------------------------------------------------------

    @Override
    public boolean onQueryTextChange(String newText) {
        applySearch(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        applySearch(query);
        // Drops focus after a submit, which hides the keyboard while the results stay filtered by
        // the query.
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onClose() {
        // Closing the field ends search mode like Up and Back do; returning true stops the
        // SearchView's own close handling.
        dismissSearch();
        return true;
    }
}
