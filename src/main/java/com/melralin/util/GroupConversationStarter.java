/*
 * Attached as a listener to the future from resolveGroupNameAsync; it opens the group conversation
 * whose URI the future holds.
 */
package com.melralin.util;

import android.content.Context;

import com.melralin.BbmLog;
import com.google.common.util.concurrent.ListenableFuture;

final class GroupConversationStarter implements Runnable
{
    final ListenableFuture future;
    final Context context;
    final String groupUri;

    GroupConversationStarter(final ListenableFuture future, final Context context,
            final String groupUri)
    {
        this.future = future;
        this.context = context;
        this.groupUri = groupUri;
    }

    @Override
    public final void run()
    {
        try
        {
            // get() runs only after the future completes, so it does not block, and a failed
            // future's exception is logged.
            GroupHelper.openGroupConversation(context, groupUri, (String) future.get());
        }
        catch (final Exception exc)
        {
            BbmLog.logError(exc);
        }
    }
}
