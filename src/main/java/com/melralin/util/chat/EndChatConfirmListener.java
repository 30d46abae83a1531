/*
 * Runs when the end-chat dialog's positive button is pressed. It dismisses the dialog, passes the
 * chosen options to the owning task's callback, then shows a short custom toast describing what
 * happened. The options are read from the dialog after dismiss() has been called. The toast is
 * registered in CommonUtils so later messages can clear it.
 */
package com.melralin.util.chat;

import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.util.CommonUtils;
import com.melralin.util.ToastCanceller;

import java.lang.ref.WeakReference;

final class EndChatConfirmListener implements DialogInterface.OnClickListener {
    final EndChatTask owner;
    /**
     * Receives EndChatTask's backupEnabled value; it picks between the ended-chat toasts with and
     * without history.
     */
    final boolean isEnded;

    EndChatConfirmListener(EndChatTask ownerParam, boolean isHistoryEnabled) {
        this.owner = ownerParam;
        this.isEnded = isHistoryEnabled;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String msg;
        AppLog.logGesture("right button clicked", this.owner.activity.getClass());
        dialog.dismiss();
        if (this.owner.endChatListener != null) {
            // endGroup is true only for a group chat that is being ended rather than left.
            this.owner.endChatListener.onEndChat(this.owner.dialog.isSecondButtonChecked(), this.owner.dialog.isCheckBoxChecked(), this.owner.isGroup && !this.owner.isLeaveChat);
        }
        Context context;
        // Toast text is chosen by priority: a leave with block checked gives blocked, else a
        // checked retract option gives retracted, else the left, ended or ended-without-history
        // text. For example, isLeaveChat false and isEnded true gives the ended-chat text.
        if (this.owner.isLeaveChat && this.owner.dialog.isCheckBoxChecked()) {
            context = this.owner.activity;
            msg = this.owner.activity.getString(R.string.conversation_toast_blocked_chat);
        } else if (this.owner.dialog.isSecondButtonChecked()) {
            context = this.owner.activity;
            msg = this.owner.activity.getString(R.string.conversation_retract_chat_system_msg);
        } else {
            context = this.owner.activity;
            FragmentActivity activity = this.owner.activity;
            int i = this.owner.isLeaveChat ? R.string.conversation_toast_left_chat_no_history : this.isEnded ? R.string.conversation_toast_ended_chat : R.string.conversation_toast_ended_chat_no_history;
            msg = activity.getString(i);
        }
        // Existing messages are cleared before the new toast appears; both the toast and its
        // inflated view use the application context.
        CommonUtils.dismissAllMessages();
        Toast mToast = new Toast(context.getApplicationContext());
        View layout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.view_custom_toast, null, false);
        ((TextView) layout.findViewById(R.id.view_custom_toast_label)).setText(msg);
        // The duration is long, but a ToastCanceller is posted for 1000 ms later on this thread's
        // Handler.
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(layout);
        mToast.show();
        new Handler().postDelayed(new ToastCanceller(mToast), 1000);
        // A weak reference lets CommonUtils reach the toast later without keeping it from being
        // collected.
        CommonUtils.toastRef = new WeakReference<>(mToast);
    }
}
