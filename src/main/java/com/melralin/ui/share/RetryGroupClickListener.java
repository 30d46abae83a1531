/*
 * Positive button of the group forward confirmation; it starts the GroupChatLookupTask that
 * onAdminClicked stored in the fragment before showing the dialog.
 */
package com.melralin.ui.share;

import android.content.DialogInterface;

final class RetryGroupClickListener implements DialogInterface.OnClickListener {
    final ShareWithGroupFragment fragment;

    RetryGroupClickListener(ShareWithGroupFragment fragmentParent) {
        this.fragment = fragmentParent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.groupTask.start();
    }
}
