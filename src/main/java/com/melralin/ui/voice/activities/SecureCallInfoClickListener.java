/*
 * On a tap, logs the gesture and shows an OK-only info dialog chosen from the call's video flags.
 * It shows the secure-call text when the local camera is on, and otherwise the insecure-call text
 * when remote video is on.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.call.CallManager;

final class SecureCallInfoClickListener implements View.OnClickListener
{
    final InCallActivity activity;
    
    SecureCallInfoClickListener(InCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        BbmLog.logGesture("SecureCallInfo clicked", InCallActivity.class);
        final CallManager instance = CallManager.getInstance(this.activity);
        if (instance.isLocalCameraOn()) {
            new android.support.v7.app.AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog).setMessage(R.string.secure_call_info).setPositiveButton(R.string.ok, null).create().show();
            return;
        }
        // With neither flag set, no dialog appears.
        if (instance.isRemoteVideoOn()) {
            new android.support.v7.app.AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog).setMessage(R.string.insecure_call_info).setPositiveButton(R.string.ok, null).create().show();
        }
    }
}
