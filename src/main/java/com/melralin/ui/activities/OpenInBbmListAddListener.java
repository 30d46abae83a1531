/*
 * Waits on the connection for the listAdd reply that carries this listener's cookie, then routes
 * the user by the invitation in it. The first element of "elements" becomes an Invitation. An
 * accepted one opens a chat with its user; otherwise the received or sent pending-invite screen
 * opens with its id, and the activity finishes. Afterwards the listener removes itself, cancels
 * the handler's runnable and clears the activity's pending request, so a matching reply is handled
 * at most once.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.Invitation;
import com.melralin.model.InvitationStatus;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.ChatLauncher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OpenInBbmListAddListener implements Listener {
    final OpenInBbmActivity activity;
    final String cookie;
    final Handler handler;
    final Runnable runnable;

    OpenInBbmListAddListener(OpenInBbmActivity openInBbmActivity, String str, Handler handler, Runnable runnable) {
        this.activity = openInBbmActivity;
        this.cookie = str;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public final void onMessage(ProtocolMessage message2) {
        // The key is compared ignoring case. Other messages, and ones without a matching "cookie"
        // field, leave the listener registered.
        if (message2.key.equalsIgnoreCase("listAdd")) {
            JSONObject jSONObject = message2.body;
            if (jSONObject.has("cookie") && TextUtils.equals(this.cookie, jSONObject.optString("cookie"))) {
                try {
                    // The finally block runs only for the listAdd message with this cookie.
                    if (TextUtils.equals(this.cookie, jSONObject.getString("cookie"))) {
                        JSONArray jSONArray = jSONObject.getJSONArray("elements");
                        Invitation invitation = new Invitation();
                        // An empty elements array makes getJSONObject throw; the catch logs it and
                        // the activity stays open, while the cleanup in finally still runs.
                        invitation.fromJson(jSONArray.getJSONObject(0));
                        if (invitation.status == InvitationStatus.Accepted) {
                            ChatLauncher.startChatWithUser(this.activity, invitation.userUri);
                        } else {
                            // Only the incoming flag picks the screen; the pending_contact_id
                            // extra carries the invitation id to either one.
                            Intent intent = new Intent(this.activity, invitation.incoming ? ReceivedPendingInviteActivity.class : SentPendingInviteActivity.class);
                            intent.putExtra("pending_contact_id", invitation.id);
                            this.activity.startActivity(intent);
                        }
                        this.activity.finish();
                    }
                } catch (JSONException e) {
                    AppLog.logError(e);
                } finally {
                    Alaskaki.getAdsModel().connection.removeListener(this);
                    this.handler.removeCallbacks(this.runnable);
                    OpenInBbmActivity.clearPendingRequest(this.activity);
                }
            }
        }
    }

    /**
     * Disconnects are ignored, so the listener stays registered until a matching reply arrives or
     * it is removed elsewhere.
     */
    @Override
    public final void onDisconnected() {
    }
}
