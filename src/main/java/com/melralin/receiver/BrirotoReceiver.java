/*
 * Handles two broadcast actions from the Briroto service. On STARTED it starts BrirotoManager with
 * the application context. On NOTIFICATION it reads the manager's share cache and opens the
 * conversation for the cached share with the largest l() value. The lookup runs in two steps: each
 * key in the cache store is mapped to a ticket with getTicket, and each ticket is mapped to a
 * share with getShare. The chosen key is turned into a conversation URI and sent as a pending
 * intent.
 */
package com.melralin.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melralin.BbmLog;
import com.melralin.BrirotoManager;
import com.melralin.ui.notification.PendingIntents;
import com.melralin.util.briroto.BrirotoHelper;
import com.melralin.util.briroto.BrirotoShareCache;
import com.briroto.android.a.af;

import java.util.ArrayList;
import java.util.Collections;

/**
 * BroadcastReceiver for handling Briroto actions.
 */
public final class BrirotoReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        // A broadcast without an intent or context is ignored rather than failing on getAction.
        if(intent == null || context == null)
        {
            return;
        }
        if("com.briroto.android.hal.service.STARTED".equals(intent.getAction()))
        {
            // The application context outlives this single onReceive call, so the manager gets
            // that one instead of the receiver's context.
            BrirotoManager.getInstance().start(context.getApplicationContext());
        }
        else if("com.briroto.android.hal.service.NOTIFICATION".equals(intent.getAction()))
        {
            try
            {
                final BrirotoShareCache brirotoShareCache = BrirotoManager.getInstance().locationHelper;
                if(brirotoShareCache != null)
                {
                    final ArrayList<String> tickets = new ArrayList<String>();
                    // The keys are copied into a list so that positions line up: index i in keys,
                    // tickets and tickets2 all describe the same cache entry.
                    final ArrayList<String> keys = Collections.list(brirotoShareCache.store.keys());
                    String mostRecentKey = null;
                    int mostRecentExpirationTime = 0;

                    // Build the list of ticket ids for the keys in the ticket storage.
                    for(final String key : keys)
                    {
                        tickets.add(brirotoShareCache.getTicket(key));
                    }

                    final ArrayList<af> tickets2 = new ArrayList<af>();
                    for(final String sId : tickets)
                    {
                        tickets2.add(brirotoShareCache.getShare(sId));
                    }
                    for(final af ticket : tickets2)
                    {
                        // Null shares are skipped. The comparison is strict and starts from 0, so
                        // a share is chosen only if its l() is positive, and on a tie the earlier
                        // one is kept. For example, values 5, 9, 9 pick the key at index 1.
                        if (ticket != null && ticket.l() > mostRecentExpirationTime)
                        {
                            mostRecentExpirationTime = ticket.l();
                            // indexOf returns the first matching position, and that position
                            // recovers the key of this share.
                            mostRecentKey = keys.get(tickets2.indexOf(ticket));
                        }
                    }

                    // Nothing is opened when the cache is empty or no share has a positive l()
                    // value.
                    if (mostRecentKey != null)
                    {
                        PendingIntents.createConversationIntent(context, BrirotoHelper.buildConversationUri(mostRecentKey)).send();
                    }
                }
            }
            catch(final NullPointerException ex)
            {
                // Both failures are only logged, so a broken lookup or a cancelled pending intent
                // ends the broadcast quietly.
                BbmLog.logError(ex);
            }
            catch(final PendingIntent.CanceledException ex)
            {
                BbmLog.logError(ex);
            }
        }
    }
}
