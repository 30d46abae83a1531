/*
 * Checks the model until the local copy of a channel is loaded (state YES) and the channel is
 * marked subscribed, then completes the subscription for its SubscribeResponseHandler. On
 * completion it unregisters the owner and either calls onSubscribed at once or, when showDialog is
 * set, shows a join dialog. That dialog's JoinDialogListener calls onSubscribed after a button is
 * pressed. checkDone returning true marks the task done; false leaves it waiting.
 */
package com.melralin.ui.responses;

import android.support.v7.app.AlertDialog;
import android.app.Activity;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelInfo;
import com.melralin.util.TriState;

final class SubscribeTask extends ConditionMonitor {
    final SubscribeResponseHandler owner;
    final String channelId;
    final boolean showDialog;
    final Activity activity;

    SubscribeTask(SubscribeResponseHandler owner, String channelId, boolean showDialog, Activity activity) {
        this.owner = owner;
        this.channelId = channelId;
        this.showDialog = showDialog;
        this.activity = activity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        // Both conditions must hold. While the channel is still loading or not yet subscribed,
        // false is returned and nothing else happens.
        if (Alaskaki.getAdsModel().getLocalChannel(this.channelId).getState() == TriState.YES) {
            ChannelInfo channelInfo = Alaskaki.getAdsModel().getChannel(this.channelId);
            if (channelInfo.subscribed) {
                // Unregistered here because success is seen in the model rather than in a server
                // reply, so onResponse never removes the handler on this path.
                Alaskaki.getAdsModel().responseDispatcher.unregisterListener(this.owner.subject, this.owner);
                if (this.showDialog) {
                    SubscribeResponseHandler owner = this.owner;
                    Activity activity = this.activity;
                    // Without a live activity no dialog is shown, but the subscription still counts as done
                    if (activity != null && !activity.isFinishing()) {
                        // Channels flagged to suppress the join dialog complete at once, as if
                        // showDialog were false.
                        if (channelInfo.suppressJoinDialog) {
                            owner.onSubscribed();
                        } else {
                            String channelName = channelInfo.name;
                            String descText = channelInfo.description;
                            String bodyText = activity.getString(R.string.channel_join_notification_message, channelName, descText);
                            String formatString = activity.getString(R.string.channel_join_dialog_line, channelName);
                            String dialogTitle = activity.getString(R.string.sticker_store_sticker_purchase_notification_dialog_heading);
                            // One listener serves both buttons. OK also posts bodyText as a
                            // personal message broadcast and Skip does not; both then call
                            // onSubscribed.
                            JoinDialogListener listener = new JoinDialogListener(owner, bodyText);
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
                            dialogBuilder.setTitle(dialogTitle);
                            dialogBuilder.setMessage(formatString);
                            dialogBuilder.setNegativeButton(R.string.button_skip, listener);
                            dialogBuilder.setPositiveButton(R.string.ok, listener);
                            // Not cancelable, so the dialog closes only through a button, and
                            // onSubscribed is always reached once it is shown.
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.create().show();
                        }
                    }
                } else {
                    this.owner.onSubscribed();
                }
                return true;
            }
        }
        return false;
    }
}
