/*
 * Requests a partner token when a partner app in the share list is clicked. It creates an empty
 * ObservableValue, registers a token-generation listener bound to that value with the message
 * store, and sends a generate-partner-token message for the app's id. It then hands the same value
 * to a ShareInviteTask through ConditionMonitor.watch.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.model.BotInfo;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.util.ObservableValue;
import com.melralin.util.PartnerAppUtil;

import java.util.UUID;

final class ShareItemClickListener implements View.OnClickListener {
    final ShareItemListTask parent;
    final BotInfo item;
    
    ShareItemClickListener(ShareItemListTask parent, BotInfo item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final ObservableValue<String> token = new ObservableValue<String>("");

        Alaskaki.getMessageStore().addListener(
                PartnerAppUtil.newTokenGenerateListener(token));

        final String oappId = item.appId;
        // A fresh random UUID is attached as the request's cookie on every click.
        final String requestId = UUID.randomUUID().toString();
        ((ObjectStore) parent.activity.objectStore).register(MessageFactory.generatePartnerToken(oappId).setCookie(
                requestId));

        ConditionMonitor.watch(new ShareInviteTask(this, token));
    }
}
