/*
 * Runs the manager's positionChatListAds off the main thread; nothing here sets prefetch, so it
 * always passes false.
 */
package com.melralin.ads;

import android.os.AsyncTask;

final class ChatListFetchTask extends AsyncTask<Object, Object, Object>
{
    private boolean prefetch = false;
    final ChatListAdsManager owner;

    @Override
    protected final Object doInBackground(Object[] objects)
    {
        this.owner.positionChatListAds(this.prefetch);
        return null;
    }

    public ChatListFetchTask(ChatListAdsManager paramChatListAdsManager)
    {
        this.owner = paramChatListAdsManager;
    }
}
