/*
 * Chooses the conversation URI to open for a group and completes the promise from
 * resolveGroupNameAsync with it, acting as a Condition under ConditionMonitor.watch. It returns
 * false without touching the promise while the list is pending, empty, or has no default
 * conversation but still has one in MAYBE.
 */
package com.melralin.util;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.group.Conversation;
import com.google.common.util.concurrent.SettableFuture;

final class GroupNameResolver implements Condition
{
    final String groupUri;
    final SettableFuture promise;

    GroupNameResolver(final String groupUri, final SettableFuture groupName)
    {
        this.groupUri = groupUri;
        this.promise = groupName;
    }
    
    @Override
    public final boolean isSatisfied() throws ObservableException
    {
        boolean done = false;
        ObservableListValue<Conversation> observable =
                Alaskaki.getPresenceModel().createTopicFilter(groupUri);
        // Proceeds only when isPending() is false and the list is non-empty; an empty list keeps
        // the condition pending.
        if (!observable.isPending() && !observable.get2().isEmpty())
        {
            // Prefer the default conversation; fall back to the first one once none is still loading
            String conversationUri = "";
            boolean handshakePending = false;
            for (Conversation conversation : observable.get2())
            {
                if (conversation.status == TriState.MAYBE)
                {
                    handshakePending = true;
                    continue;
                }
                // If several settled conversations are marked default, the last one in the list
                // wins.
                if (conversation.defaultConversation)
                {
                    conversationUri = conversation.uri;
                }
            }

            // Example: with A as MAYBE and default and B as YES, the URI stays empty while a
            // handshake is pending, so false is returned and the promise stays unset; once A
            // becomes YES, A is chosen.
            if (TextUtils.isEmpty(conversationUri) && handshakePending)
            {
                return done;
            }
            else if (TextUtils.isEmpty(conversationUri) && !observable.get2().isEmpty())
            {
                conversationUri = observable.get2().get(0).uri;
            }
            promise.set(conversationUri);
            done = true;
        }
        return done;
    }
}
