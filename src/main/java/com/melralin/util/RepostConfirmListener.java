/*
 * Dialog button handler that dismisses the dialog and then hands the stored channel, activity and
 * finish flag to ChannelActionHelper.repost, passing null as its second argument.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.model.ChannelInfo;

final class RepostConfirmListener implements DialogInterface.OnClickListener {
    final ChannelInfo channel;
    final android.support.v4.app.FragmentActivity fragment;
    final boolean shouldFinish;

    RepostConfirmListener(ChannelInfo channel, android.support.v4.app.FragmentActivity fragment, boolean shouldFinish) {
        this.channel = channel;
        this.fragment = fragment;
        this.shouldFinish = shouldFinish;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ChannelActionHelper.repost(this.channel, null, this.fragment, this.shouldFinish);
    }
}
