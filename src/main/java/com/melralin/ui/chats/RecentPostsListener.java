/*
 * Message listener that reloads the adapter's recent posts when a listChange message of type
 * recentChannelPosts arrives. Other messages and disconnects are ignored.
 */
package com.melralin.ui.chats;

import com.melralin.AppLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

final class RecentPostsListener implements Listener
{
        final FeedListAdapter adapter;

        RecentPostsListener(FeedListAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public final void onMessage(ProtocolMessage message)
        {
            if (message.key.equals("listChange"))
            {
                // A message without a type does not throw, because optString returns a default
                // value instead.
                if (message.body.optString("type").equals("recentChannelPosts"))
                {
                    AppLog.logDebug("UpdatesAdapter: listChange on recentChannelPosts");
                    adapter.reloadRecentPosts();
                }
            }
        }

        @Override
        public final void onDisconnected()
        {
        }
}
