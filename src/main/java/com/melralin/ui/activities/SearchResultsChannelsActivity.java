/*
 * Runs a channel search and switches between progress, empty, retry and result views. When the
 * intent carries text, onCreate starts a search through access$2800. That method clears the
 * per-search maps, asks the store for results, binds a new SearchResultsAdapter and starts
 * SearchResultsLoader. onResume restarts the loader only once a search exists, and onPause stops
 * it. access$3400, access$2500 and access$3500 set the views for a running, finished and failed
 * search. access$2400 chooses the screen a found channel opens.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableStoreValue;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ObjectStore;
import com.melralin.model.Reference;
import com.melralin.util.image.ImageFetcher;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channels found for a search. It is opened with the search text in "searchId"; a new search can
 * be typed in the search field.
 */
public class SearchResultsChannelsActivity extends ChildActivity {
    /**
     * The activity itself, kept under a Context type.
     */
    final Context context = this;
    ObservableStoreValue<Reference> searchResults;
    SearchResultsAdapter adapter;
    /**
     * Both maps are cleared at the start of every search, so entries from an earlier query do not
     * carry over.
     */
    final Map<String, ChannelInfo> channelsByUri = new HashMap<String, ChannelInfo>();
    final Map<String, String> statsKeys = new HashMap<String, String>();
    final View.OnClickListener addChannelClickListener = new ChannelClickListener(this);
    SearchView searchView;
    View emptyView;
    ImageFetcher imageLoader;
    boolean hasResults;
    private ListView resultsList;
    private View progressView;
    private View retryView;
    /**
     * Built with the activity but not started until a search has created searchResults.
     */
    private final ObservableMonitor resultsLoader = new SearchResultsLoader(this);

    public SearchResultsChannelsActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results_channels);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), "");
        // Thumbnails are fetched at the attachment_thumbnail_size dimension; onDestroy detaches
        // the fetcher from this activity.
        imageLoader = new ImageFetcher(this, getResources().getDimensionPixelSize(R.dimen.attachment_thumbnail_size));
        resultsList = (ListView) findViewById(R.id.search_results_list);
        resultsList.setOnItemClickListener(new SearchResultItemClickListener(this));
        emptyView = findViewById(R.id.search_results_empty);
        progressView = findViewById(R.id.search_results_progress);
        retryView = findViewById(R.id.search_results_retry);
        retryView.setOnClickListener(new SearchButtonClickListener(this));
        String query = getIntent().getStringExtra("searchId");
        // With no search text nothing is started and searchResults stays null, so onResume will
        // not start the loader either.
        if (!TextUtils.isEmpty(query)) {
            access$2800(this, query);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu_in_app_search, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        // The field is filled with the intent's text without submitting it, so the search started
        // in onCreate is not run a second time.
        searchView.setQuery(getIntent().getStringExtra("searchId"), false);
        MenuItemCompat.setOnActionExpandListener(searchItem, new SearchViewCollapseListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loader only makes sense once a search has set searchResults.
        if (searchResults != null) {
            resultsLoader.start();
        }
    }

    @Override
    public void onPause() {
        // Stopped unconditionally; this also covers the case where no search was ever started.
        resultsLoader.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached and cleared once, so a repeated destroy call does nothing more.
        if (imageLoader != null) {
            imageLoader.detachActivity(this);
            imageLoader = null;
        }
    }

    /**
     * The screen a found channel opens: its lobby for the owner, the channel for a subscriber,
     * otherwise its preview.
     */
    static Class<?> access$2400(ChannelInfo channel) {
        // Ownership is checked before subscription. An owner who is also subscribed gets the
        // lobby; a channel that is neither owned nor subscribed gets the preview.
        if (channel.isOwner) {
            return OwnedChannelLobbyActivity.class;
        }
        if (channel.subscribed) {
            return ViewSubscribedChannelActivity.class;
        }
        return PreviewChannelActivity.class;
    }

    /**
     * The search finished with results.
     */
    static void access$2500(SearchResultsChannelsActivity activity, List<Reference> results) {
        activity.progressView.setVisibility(View.GONE);
        activity.retryView.setVisibility(View.GONE);
        // The empty view and the list are shown in opposite cases. For zero results the empty view
        // appears and the list is hidden; for three results it is the other way round.
        activity.emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        activity.resultsList.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts a search for the text.
     */
    static void access$2800(SearchResultsChannelsActivity activity, String query) {
        // Only null or empty text is rejected here. Text made only of spaces passes and is trimmed
        // to an empty query below.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        activity.channelsByUri.clear();
        activity.statsKeys.clear();
        activity.searchResults = ((ObjectStore) Alaskaki.getAdsModel()).getSearchedChannel(query.trim(), false);
        // Each search gets its own adapter bound to its own results, replacing the previous
        // adapter on the list.
        activity.adapter = new SearchResultsAdapter(activity, activity.searchResults);
        activity.resultsList.setAdapter(activity.adapter);
        // Starting the loader here means results begin loading without waiting for onResume.
        activity.resultsLoader.start();
    }

    /**
     * The search is still running.
     */
    static void access$3400(SearchResultsChannelsActivity activity) {
        // The list's visibility is left as it was while the search runs.
        activity.progressView.setVisibility(View.VISIBLE);
        activity.retryView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
    }

    /**
     * The search failed; it can be tried again.
     */
    static void access$3500(SearchResultsChannelsActivity activity) {
        // Only progress and retry change here; the empty view and the list keep their previous
        // visibility.
        activity.progressView.setVisibility(View.GONE);
        activity.retryView.setVisibility(View.VISIBLE);
    }
}
