/*
 * A condition that is satisfied once a partner token reaches the shared ObservableValue. While the
 * value is empty it returns false. Once it holds a token, it builds a map of the clicked app's
 * invoke URL, sender and receiver ids, token, display name and install URL, posts it to the
 * activity's message handler and returns true.
 */
package com.melralin.ui.activities;

import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.ObservableValue;

final class ShareInviteTask implements Condition {
    final ShareItemClickListener parent;
    final ObservableValue<String> result;
    
    ShareInviteTask(ShareItemClickListener parent, ObservableValue<String> result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        boolean done;
        String token = result.get();
        // The value starts out as an empty string, so false here means no token has arrived yet.
        if (TextUtils.isEmpty(token)) {
            done = false;
        } else {
            Message message = parent.parent.activity.messageHandler.obtainMessage();

            Map<String, String> map = new HashMap<String, String>();
            map.put("invokeUrl", parent.item.invokeUrl);
            map.put("senderId",
                    "" + parent.parent.contact.regId);

            // receiverId is added only when the conversation has a selected contact; senderId
            // always comes from the contact held by ShareItemListTask.
            if (parent.parent.activity.selectedContact.get().isPresent()) {
                map.put("receiverId", ""
                        + parent.parent.activity.selectedContact.get().get().regId);
            }

            // The token is included only for registered apps; for other apps the map has no token
            // key.
            if (parent.item.isRegistered) {
                map.put("token", token);
            }

            map.put("displayName", parent.item.displayName);
            map.put("installUrl",
                    parent.item.installUrl);
            message.obj = map;

            parent.parent.activity.messageHandler.sendMessage(message);
            done = true;
        }
        return done;
    }
}
