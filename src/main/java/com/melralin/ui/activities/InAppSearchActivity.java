/*
 * Drives a search screen: each query is trimmed, pushed as filter text into four text-filtered
 * lists and, when non-empty, handed to a ConversationSearchHandler that answers through
 * onSearchResults. Each search posts a one-second runnable on uiHandler, and that runnable is
 * cancelled when results for the current query arrive or the query becomes empty; accepted results
 * go into resultsHolder. The query reaches the screen from an ACTION_SEARCH intent or from the
 * toolbar SearchView. A query that arrives before the menu exists is stored and replayed when the
 * menu is built. onCreate wires the loaders into the results adapter and onDestroy disposes them;
 * visibilityTracker runs only between onResume and onPause.
 */
package com.melralin.ui.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.messaging.SearchResult;
import com.melralin.messaging.SyncTask;
import com.melralin.d.lists.ListLoader;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.providers.ConversationSearchHandler;
import com.melralin.providers.SearchResultCallback;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.chats.SearchResultsAdapter;
import com.melralin.util.ObservableValue;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.Collections;
import java.util.List;

public class InAppSearchActivity extends ChildActivity implements SearchResultCallback {
	private SearchView searchView;
	private SearchResultsAdapter resultsAdapter;

	/**
	 * All four lists get the same trimmed query in applyQuery; each is created in onCreate around
	 * its own loader and disposed in onDestroy.
	 */
	TextFilteredList<SyncTask> subtitleList;
	ListLoader<ListAndValue<SyncTask, Integer>> sectionsLoader;
	ListLoader<SyncTask> messagesLoader;
	TextFilteredList<SyncTask> displayNameList;
	TextFilteredList<SyncTask> fieldList;
	TextFilteredList<SyncTask> timestampList;

	com.melralin.providers.ConversationSearchHandler searchProvider;
	StickyGridHeadersGridView resultsGrid;

	/**
	 * Last applied or stored query; it may be null before the first applyQuery, which is why the
	 * null-tolerant TextUtils.isEmpty is used on it.
	 */
	String query;
	/**
	 * Starts as an empty list, so observers never read null before the first search answers.
	 */
	ObservableValue<List<SearchResult>> resultsHolder = new ObservableValue<List<SearchResult>>(
			Collections.<SearchResult> emptyList());
	Handler uiHandler = new Handler();
	ObservableMonitor visibilityTracker = new InAppSearchEmptyViewTask(this);
	Runnable searchTimeout = new InAppSearchShowProgressRunnable(this);

	TextView noResultsView;
	ProgressBar progressBar;

	/**
	 * Applies a new search query; returns whether a search was started.
	 */
	boolean applyQuery(String newQuery) {
		// A null query becomes an empty string and is then trimmed, so "  cat " is applied as
		// "cat" and a blank query counts as empty below.
		query = newQuery == null ? "" : newQuery;
		query = query.trim();
		timestampList.setText(query);
		fieldList.setText(query);
		displayNameList.setText(query);
		subtitleList.setText(query);
		boolean searching;
		// An empty query runs no search. Results are cleared, any pending searchTimeout is
		// cancelled and the progress bar is set to View.GONE.
		if (TextUtils.isEmpty(query)) {
			resultsHolder.setValue(Collections.<SearchResult> emptyList());
			uiHandler.removeCallbacks(searchTimeout);
			progressBar.setVisibility(View.GONE);
			searching = false;
		} else {
			// searchTimeout fires 1000 ms after the search unless onSearchResults or a later empty
			// query removes it first.
			searchProvider.search(query);
			uiHandler.postDelayed(searchTimeout, 1000L);
			searching = true;
		}
		return searching;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_in_app_search);
		Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
		String title = this.getResources().getString(
				R.string.in_app_search_screen_title);
		setupToolbar(toolbar, title);
		resultsGrid = (StickyGridHeadersGridView) findViewById(R.id.search_results_list);
		noResultsView = (TextView) findViewById(R.id.search_no_results);
		progressBar = (ProgressBar) findViewById(R.id.search_progress_bar);
		// Runs before searchProvider and the loaders exist; on first creation searchView is still
		// null, so the query is only stored and onCreateOptionsMenu applies it.
		handleIntent(getIntent());
		searchProvider = new ConversationSearchHandler(this);
		messagesLoader = new InAppSearchMessagesLoader(this);
		InAppSearchContactsLoader contactsLoader = new InAppSearchContactsLoader(
				this);
		InAppSearchContactTypeFilter contactTypeFilter = new InAppSearchContactTypeFilter(
				this, contactsLoader);
		timestampList = new InAppSearchTimestampLoader(this, contactTypeFilter);
		InAppSearchGroupTypeFilter groupTypeFilter = new InAppSearchGroupTypeFilter(
				this, contactsLoader);
		fieldList = new InAppSearchFieldLoader(this, groupTypeFilter);
		SearchResultsLoader2 resultsLoader = new SearchResultsLoader2(this);
		displayNameList = new InAppSearchDisplayNameLoader(this, resultsLoader);
		InAppSearchResultsLoader searchResultsLoader = new InAppSearchResultsLoader(
				this);
		subtitleList = new InAppSearchSubtitleLoader(this, searchResultsLoader);
		sectionsLoader = new InAppSearchSectionsLoader(this);
		resultsAdapter = new SearchResultsAdapter(this, sectionsLoader);
		resultsAdapter.onStart();
		resultsGrid.setAdapter(resultsAdapter);
		resultsGrid.setNumColumns(1);
		resultsGrid.setHorizontalSpacing(0);
		resultsGrid.setVerticalSpacing(0);
		resultsGrid.setOnItemClickListener(new InAppSearchItemClickListener(
				this));
		// Counts every onCreate, so a recreated activity counts again.
		++Alaskaki.getEventTracker().inAppSearchLaunches;
	}

	@Override
	public void onResume() {
		super.onResume();
		visibilityTracker.start();
	}

	@Override
	public void onPause() {
		visibilityTracker.stop();
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle saved) {
		saved.putString("query", query);
		super.onSaveInstanceState(saved);
	}

	@Override
	public void onRestoreInstanceState(Bundle saved) {
		super.onRestoreInstanceState(saved);
		// A missing key gives null, which the isEmpty check in onCreateOptionsMenu treats as no
		// query.
		query = saved.getString("query");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		resultsGrid.a();
		resultsAdapter.setHeaderSpec(null);
		resultsAdapter.onStop();
		resultsAdapter.destroy();
		sectionsLoader.dispose();
		subtitleList.dispose();
		displayNameList.dispose();
		fieldList.dispose();
		timestampList.dispose();
		messagesLoader.dispose();
		// Passing null removes every pending callback and message, searchTimeout included, so
		// nothing posted runs after destruction.
		uiHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu_in_app_search, menu);
		MenuItem searchItem = menu.findItem(R.id.search);
		if (searchItem != null) {
			searchView = (SearchView) android.support.v4.view.MenuItemCompat
					.getActionView(searchItem);
			if (searchView != null) {
				// Expanded at once so the search field is open without a tap.
				android.support.v4.view.MenuItemCompat.expandActionView(searchItem);
				searchView.setQueryHint(getString(R.string.in_app_search_screen_title));
				searchView.setOnQueryTextListener(new InAppSearchQueryListener(this));
				if (!TextUtils.isEmpty(query)) {
					// Submitting the stored query notifies the listener set just above, so a query
					// stored before the view existed is replayed here.
					searchView.setQuery(query, true);
				}
			}
			searchView.setMaxWidth(Integer.MAX_VALUE);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			if (searchView != null) {
				// With the view present, the query goes through the view and its listener instead
				// of being stored.
				searchView.setQuery(query, true);
			} else {
				// The search view is not created yet; the menu applies this query.
				this.query = query;
			}
		}
	}

	@Override
	public final void onSearchResults(List<SearchResult> searchResults,
			String queryString1) {
		// Results count only when their query string equals the current query exactly; results for
		// "ca" arriving after the user typed "cat" are dropped.
		if (queryString1 != null && queryString1.equals(query)) {
			resultsHolder.setValue(searchResults);
			uiHandler.removeCallbacks(searchTimeout);
			progressBar.setVisibility(View.GONE);
		} else if (TextUtils.isEmpty(query)) {
			// When results arrive after the query was cleared, only the timeout and progress bar
			// are reset; resultsHolder keeps the empty list set by applyQuery.
			uiHandler.removeCallbacks(searchTimeout);
			progressBar.setVisibility(View.GONE);
		}
	}
}
