/*
 * An ObservableMonitor whose evaluate sets lock icons beside InCallActivity's call and voice
 * subtitles, but only once the remote user exists. When the local camera is on, it shows the
 * protected icon with the passphrase icon. When only remote video is on, it shows the unlocked
 * icon. Otherwise it clears both views. In right-to-left locales the icons go in the right slot
 * instead of the left.
 */
package com.melralin.ui.voice.activities;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;
import com.melralin.util.CommonUtils;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

final class SecurityIconTask extends ObservableMonitor
{

    final InCallActivity activity;

    SecurityIconTask(InCallActivity inCallActivity)
    {
        super((byte)0);
        activity = inCallActivity;
    }

    public final void evaluate()
        throws ObservableException
    {
        // Any value other than TriState.YES leaves both subtitles' icons exactly as they were.
        if (activity.callSession.getUser(activity.userUri).exists == TriState.YES)
        {
            CallManager callmanager = CallManager.getInstance(activity);
            // The local camera is tested first, so with both local camera and remote video on, the
            // protected icons win.
            if (callmanager.isLocalCameraOn())
            {
                if (CommonUtils.isDefaultLocaleRtl())
                {
                    // callSubtitleView uses the resource-id overload, where 0 means no drawable.
                    // voiceSubtitleView uses the Drawable overload with null for empty slots.
                    activity.callSubtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.protected_call, 0);
                    activity.voiceSubtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, ProtectionUtils.getPassphraseIcon(activity), null);
                } else
                {
                    activity.callSubtitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.protected_call, 0, 0, 0);
                    activity.voiceSubtitleView.setCompoundDrawablesWithIntrinsicBounds(ProtectionUtils.getPassphraseIcon(activity), null, null, null);
                }
            } else
            if (callmanager.isRemoteVideoOn())
            {
                if (CommonUtils.isDefaultLocaleRtl())
                {
                    activity.callSubtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_voice_unlocked, 0);
                    activity.voiceSubtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.ic_voice_unlocked), null);
                } else
                {
                    activity.callSubtitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_voice_unlocked, 0, 0, 0);
                    activity.voiceSubtitleView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_voice_unlocked), null, null, null);
                }
            } else
            {
                // Passing null to all four slots removes every compound drawable from both views.
                activity.voiceSubtitleView.setCompoundDrawables(null, null, null, null);
                activity.callSubtitleView.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
