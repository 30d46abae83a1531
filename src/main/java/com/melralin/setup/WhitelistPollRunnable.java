/*
 * Checks the connection status every 5000 ms while the view's label is attached. The label is
 * shown and a warning logged when the connection is not connected for the not-whitelisted reason;
 * otherwise it is hidden. The view's hideRunnable field holds the pending instance.
 */
package com.melralin.setup;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.zennonix.ap.Platform;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.ConnectionState;
import com.melralin.messages.ConnectionStatus;

/**
 * Polls the connection status and shows the label while the user is not whitelisted.
 *
 */
final class WhitelistPollRunnable implements Runnable
{
    final WhitelistingView view;
    private WhitelistPollRunnable(WhitelistingView view) {
        this.view = view;
    }

    WhitelistPollRunnable(WhitelistingView view, byte unused) {
        this(view);
    }

    @Override
    public void run() {
        // It is cleared first, so if the label has gone or is detached, the loop ends with no
        // pending reference left.
        view.hideRunnable = null;
        if (view.label != null && ViewCompat.isAttachedToWindow(view.label)) {
            ConnectionStatus status = Alaskaki.getGroupState();
            // A null status counts as allowed, so the label is hidden.
            if (status == null || status.state == ConnectionState.CONNECTED || status.reason != Platform.MSDP_NOT_WHITELISTED) {
                view.label.setVisibility(View.INVISIBLE);
            } else {
                view.label.setVisibility(View.VISIBLE);
                BbmLog.logWarning("User is not whitelisted for Beta");
            }
            // A new instance is stored before posting, so the view can cancel the pending one
            // through hideRunnable.
            view.hideRunnable = new WhitelistPollRunnable(view);
            // The loop keeps running only while the label stays attached. Each run schedules the
            // next one 5000 ms later.
            view.postDelayed(view.hideRunnable, 5000);
        }
    }
}
