/*
 * Observer that puts the signed-in username from the chat state into the profile's email view once
 * that state is complete.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.messages.UserState;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ChannelOwnerProfileUserNameLoader
    extends ObservableMonitor
{

    final ChannelOwnerProfileActivity activity;

    ChannelOwnerProfileUserNameLoader(ChannelOwnerProfileActivity channelownerprofileactivity)
    {
        super((byte) 0);
        activity = channelownerprofileactivity;
    }

    protected final void evaluate()
        throws ObservableException
    {
        Alaskaki.getInstance();
        UserState userState = Alaskaki.getChatState();
        // Nothing is written until the state is complete and the username is non-empty; the shown
        // value is trimmed.
        if(userState.isComplete() && !TextUtils.isEmpty(userState.username))
            activity.emailView.setText(userState.username.trim());
    }
}
