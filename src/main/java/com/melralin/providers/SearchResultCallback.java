/*
 * Receives the results of one search together with its query text.
 */
package com.melralin.providers;

import com.melralin.messaging.SearchResult;

import java.util.List;

public interface SearchResultCallback
{
    void onSearchResults(List<SearchResult> results , String query);
}
