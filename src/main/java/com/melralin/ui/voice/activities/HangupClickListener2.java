/*
 * Handles the hang-up button. It asks CallManager whether the session's contact for userUri is
 * connected or in an active call, and hangs up if so. Otherwise it only closes the InCallActivity.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.BbmLog;
import com.melralin.call.CallManager;

final class HangupClickListener2 implements View.OnClickListener
{

    final InCallActivity activity;

    HangupClickListener2(InCallActivity inCallActivity)
    {
        super();
        activity = inCallActivity;
    }

    public final void onClick(View view)
    {
        BbmLog.logGesture("Hangup clicked", com.melralin.ui.voice.activities.InCallActivity.class);
        CallManager callmanager = CallManager.getInstance(activity);
        boolean flag;
        // Both checks look up the same contact by userUri. Either one being true counts as a live
        // call.
        if (callmanager.isConnectedToContact(activity.callSession.getContactByUri(activity.userUri)) || callmanager.isActiveCallWithContact(activity.callSession.getContactByUri(activity.userUri)))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        if (flag)
        {
            // This branch does not finish the activity itself; only the no-call branch calls
            // finish directly.
            CallManager.getInstance(activity).hangUp();
            return;
        } else
        {
            activity.finish();
            return;
        }
    }
}
