/*
 * When run, creates the privacy-and-control tooltip and stores it in the activity's privacyTip
 * field, where the activity can reach it later. It then shows the tooltip anchored to the window's
 * decor view.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.ui.widget.TooltipPopup;

final class ShowPrivacyTipRunnable implements Runnable {
    final ConversationActivity activity;

    ShowPrivacyTipRunnable(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.privacyTip = new TooltipPopup(this.activity, R.string.privacy_and_control_tech_tip_title, R.string.privacy_and_control_tech_tip_body, R.drawable.privacy_control);
        this.activity.privacyTip.show(this.activity.getWindow().getDecorView());
    }
}
