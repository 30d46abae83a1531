/*
 * Dispatches clicks from BrirotoQuickShareView's send, retry, request and update buttons back into
 * that view, logging each handled gesture. Send goes straight to sendBriroto only once the avatar
 * alert flag is stored in default shared preferences; otherwise it calls access$2900 on the view.
 * Ids not listed fall through to the default case and are ignored.
 */
package com.melralin.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;

/**
 * Listener for button events
 */
final class BrirotoButtonClickListener implements View.OnClickListener {

    final BrirotoQuickShareView owner;

    BrirotoButtonClickListener(BrirotoQuickShareView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_share_briroto_send: {
                BbmLog.logGesture("Send clicked", BrirotoQuickShareView.class);
                // The button is disabled before either branch runs, so it stays disabled whichever
                // path follows.
                this.owner.sendButton.setEnabled(false);
                // The flag defaults to false, so while it has never been written every send takes
                // the access$2900 path.
                if (PreferenceManager.getDefaultSharedPreferences(this.owner.context).getBoolean("has_showed_briroto_avatar_alert", false)) {
                    this.owner.sendBriroto();
                    return;
                } else {
                    BrirotoQuickShareView.access$2900(this.owner);
                    return;
                }
            }
            case R.id.quick_share_briroto_retry: {
                BbmLog.logGesture("Retry clicked", BrirotoQuickShareView.class);
                BrirotoQuickShareView.access$2400(this.owner, false);
                return;
            }
            case R.id.quick_share_briroto_request: {
                // Request acts only when the conversation exists and is not a conference;
                // otherwise the click is dropped without logging. getConversation is looked up
                // twice for the same uri.
                if (Alaskaki.getAdsModel().getConversation(this.owner.conversationUri) != null && !Alaskaki.getAdsModel().getConversation(this.owner.conversationUri).conference) {
                    BbmLog.logGesture("Request clicked", BrirotoQuickShareView.class);
                    BrirotoQuickShareView.access$2800(this.owner);
                    return;
                } else {
                    return;
                }
            }
            case R.id.quick_share_briroto_update: {
                BbmLog.logGesture("Update clicked", BrirotoQuickShareView.class);
                BrirotoQuickShareView.access$3000(this.owner);
                // The refresh is requested after access$3000 returns.
                this.owner.listener.refresh();
                return;
            }
            default: {
                return;
            }
        }
    }
}
