/*
 * Handles a subscribe response by refreshing the application settings once a subscription succeeds
 * and by ignoring error codes; the superclass receives the activity, the text and a false flag,
 * and the parent helper is kept in a field.
 */
package com.melralin.util;

import android.app.Activity;

import com.melralin.Alaskaki;
import com.melralin.ui.responses.SubscribeResponseHandler;

final class ChannelDialogCallback extends SubscribeResponseHandler
{
    final ChannelSubscribeHelper parent;

    @Override
    public final void onSubscribed()
    {
        Alaskaki.getSettings().refresh();
    }

    @Override
    public final void onError(int errorCode)
    {
    }

    ChannelDialogCallback(final ChannelSubscribeHelper parent, final Activity activity, final String text)
    {
        super(activity, text, false);
        this.parent = parent;
    }
}
