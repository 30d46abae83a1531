package com.melralin.setup;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.zennonix.ap.Platform;
import com.melralin.Alaskaki;
import com.melralin.messages.ConnectionState;
import com.melralin.messages.ConnectionStatus;

final class ReportProblemPollRunnable implements Runnable
{
    final ReportProblemView view;

    ReportProblemPollRunnable(ReportProblemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Cleared before the check, so a later attach does not post it again. This run never
        // reposts itself.
        view.hideRunnable = null;
        if (view.label != null && ViewCompat.isAttachedToWindow(view.label)) {
            ConnectionStatus status = Alaskaki.getGroupState();
            // While the user is not whitelisted, visibility is left unchanged. Otherwise a hidden
            // label is made visible.
            if (status != null && status.state != ConnectionState.CONNECTED && status.reason == Platform.MSDP_NOT_WHITELISTED) {
                // Left as is while the user is not whitelisted.
            } else {
                // Show the label
                if (view.label != null && view.label.getVisibility() != View.VISIBLE) {
                    view.label.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
