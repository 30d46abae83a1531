/*
 * Runs one message search at a time against the object store and delivers each result list to a
 * SearchResultCallback. search tags a request with a fresh random cookie and remembers it as
 * pending. onMessage accepts only the searchResult whose cookie matches, converts its elements
 * into SearchResult objects and hands them on. While a search is pending, later queries are held
 * in a single slot. That query is sent once the pending search completes or fails.
 */
package com.melralin.providers;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messaging.SearchResult;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs message searches and hands the results to a {@link SearchResultCallback}.
 */
public final class ConversationSearchHandler implements Listener
{
    /**
     * Non-empty exactly while a search request is outstanding; onMessage clears it on a matching
     * reply or a JSON error.
     */
    private String pendingCookie;
    /**
     * Query text of the outstanding search, stamped on every result and passed to the callback.
     */
    private String queryText;
    /**
     * Holds only the latest waiting query: calling search with a, b and c while one search is
     * pending leaves c here and drops a and b.
     */
    private String queuedQuery;

    private SearchResultCallback callback;

    public ConversationSearchHandler(SearchResultCallback callback)
    {
        this.callback = callback;
        // Registers with the message store at construction so searchResult replies reach
        // onMessage.
        Alaskaki.getMessageStore().addListener(this);
    }

    /**
     * Initiate a search for the given query text, queued if a search is already in progress
     *
     * @param query desired query
     */
    public void search(String query)
    {
        // Null or empty queries are ignored.
        if(!TextUtils.isEmpty(query))
        {
            if(TextUtils.isEmpty(pendingCookie))
            {
                pendingCookie = UUID.randomUUID().toString();
                ObjectStore adAPI = (ObjectStore) Alaskaki.getAdsModel();
                adAPI.register(MessageFactory.search(pendingCookie , query));
                queryText = query;
            }
            else
            {
                //stash this search until the previous completes
                queuedQuery = query;
            }
        }
    }

    @Override
    public void onMessage(ProtocolMessage message)
    {
        if("searchResult".equals(message.key))
        {
            JSONObject body = message.body;
            try
            {
                if(body.has("cookie"))
                {
                    String cookie = body.get("cookie").toString();
                    // Replies carrying any other cookie are ignored and leave the pending search
                    // in place.
                    if(!TextUtils.isEmpty(cookie) && cookie.equals(pendingCookie))
                    {
                        // A reply without "elements" throws here. The error is logged and the
                        // cookie is cleared below, so later searches are not blocked.
                        JSONArray searchResults = body.getJSONArray("elements");
                        // With no elements the callback still runs, with an empty list.
                        List<SearchResult> results = Collections.emptyList();
                        if(searchResults != null && searchResults.length() > 0)
                        {
                            results = new ArrayList<SearchResult>();
                            for(int i = 0; i < searchResults.length(); i++)
                            {
                                JSONObject result = searchResults.getJSONObject(i);
                                SearchResult singleResult = toSearchResult(result, queryText);
                                results.add(singleResult);
                            }
                        }

                        callback.onSearchResults(results , queryText);

                        //clear the cookie, allow for another search to run.
                        pendingCookie = null;
                        // Re-sends the queued query through search, which sees the cleared cookie
                        // and starts it at once; the slot is emptied afterwards.
                        if(!TextUtils.isEmpty(queuedQuery))
                        {
                            search(queuedQuery);
                            queuedQuery = null;
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                // On a parse error the callback is not called for the pending query.
                BbmLog.logError(e);
                //clear the cookie, allow for another search to run.
                pendingCookie = null;
                if(!TextUtils.isEmpty(queuedQuery))
                {
                    search(queuedQuery);
                    queuedQuery = null;
                }
            }
        }
    }

    /**
     * Helper method to load from object into a SearchResult object
     */
    private SearchResult toSearchResult(JSONObject searchObject, String queryText)
    {
        // Keys missing from the element leave the matching SearchResult fields at their defaults.
        SearchResult result = new SearchResult();
        if(searchObject != null)
        {
            if(searchObject.has("conversationUri"))
            {
                result.conversationUri = searchObject.optString("conversationUri");
            }
            if(searchObject.has("messageId"))
            {
                result.messageId = searchObject.optString("messageId");
            }
            if(searchObject.has("identifier"))
            {
                result.identifier = searchObject.optString("identifier");
            }
            if(searchObject.has("type"))
            {
                result.type = searchObject.optString("type");
            }
        }

        result.query = queryText;

        return result;
    }

    @Override
    public void onDisconnected()
    {

    }
}
