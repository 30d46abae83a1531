/*
 * Waits for the searchResult reply whose cookie matches one search request and passes the
 * conversation uris it lists to a SearchWaitRunnable. On the first matching reply it lowers the
 * owner's count of concurrent searches under searchLock. After delivering the results, it notifies
 * one thread waiting on that lock. Replies with other keys or cookies are ignored.
 */
package com.melralin.providers;

import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchResultListener implements Listener
{
    final ConversationListManager owner;

    final String searchCookie;
    final SearchWaitRunnable resultSink;

    SearchResultListener(ConversationListManager owner, String searchCookie, SearchWaitRunnable resultSink)
    {
        this.owner = owner;
        this.searchCookie = searchCookie;
        this.resultSink = resultSink;
    }

    @Override
    public void onMessage(ProtocolMessage message)
    {
        BbmLog.logVerbose("CPCLMgr.searchResultListener.onMessage: message=" + message + " searchCookie=" + searchCookie);

        if("searchResult".equals(message.key))
        {
            try
            {
                JSONObject body = message.body;
                if(body != null)
                {
                    // getString throws JSONException when the cookie is missing, which the catch
                    // below only logs.
                    String cookie = body.getString("cookie");
                    if (cookie != null && cookie.equals(searchCookie))
                    {
                        // markStarted reports whether this is the first reply handled for the
                        // sink; the concurrent count is decremented, and the lock notified, only
                        // when it returns true.
                        boolean firstFinished = resultSink.markStarted();
                        if(firstFinished)
                        {
                            synchronized (owner.searchLock)
                            {
                                owner.concurrentSearches--;
                            }
                        }

                        BbmLog.logDebug("CPCLMgr.searchResultListener.onMessage: firstFinished=" + firstFinished + " STWFCC=" +
                                owner.concurrentSearches);

                        // Collects only non-empty conversationUri strings; elements that are not
                        // objects or lack the key are skipped, and a reply without elements yields
                        // an empty list.
                        ArrayList<String> results = new ArrayList<String>();
                        if(body.has("elements"))
                        {
                            JSONArray elements = body.getJSONArray("elements");
                            for(int i = 0; i < elements.length(); i++)
                            {
                                JSONObject result = elements.optJSONObject(i);
                                if(result != null)
                                {
                                    // The null fallback lets a missing key be told apart from a
                                    // present one.
                                    String conversation = result.optString("conversationUri", null);
                                    if(conversation != null && conversation.length() > 0)
                                    {
                                        results.add(conversation);
                                    }
                                }
                            }
                        }

                        BbmLog.logDebug("CPCLMgr.searchResultListener.onMessage: results size=" + results.size() + " searchCookie=" + searchCookie);
                        resultSink.removeListener();

                        //hand over the result to the requester
                        resultSink.notifyDone(new ProviderResult(results));

                        if(firstFinished)
                        {
                            // notify wakes a single waiter, and it sits inside synchronized
                            // because Object.notify requires holding the lock's monitor.
                            synchronized (owner.searchLock)
                            {
                                //notify in case anyone is waiting on this lock.
                                owner.searchLock.notify();
                            }
                        }
                    }
                }
            }
            catch(JSONException ex)
            {
                // On a JSON error the sink receives no result; if the error came after
                // markStarted, the concurrent count has already been lowered.
                BbmLog.logError(ex, "CPCLMgr.searchResultListener.onMessage: failed to handle message, looking for searchCookie=" +
                        searchCookie);
            }
        }
    }

    @Override
    public void onDisconnected()
    {
    }
}
