/*
 * Handles "GroupQRCode" messages for one request, identified by the cookie given to the
 * constructor. Without a group, it hands the QR code string to the activity when that activity is
 * a CaptureBarcodeActivity. With a group, it builds an e-mail invite from the message's base64Code
 * and inviteUrl and starts a chooser of e-mail clients from the held activity. Messages with other
 * keys are ignored, and replies carrying another cookie are only logged.
 */
package com.melralin.ui.responses;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.group.Group;
import com.melralin.invite.InviteHelper;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.ui.activities.CaptureBarcodeActivity;
import com.melralin.util.TriState;

import org.json.JSONObject;

public final class GroupQrCodeHandler implements Listener {
    private final String qrCodeKey = "qrcode";
    private final String cookieKey = "cookie";
    private final String base64CodeKey = "base64Code";
    private final String inviteUrlKey = "inviteUrl";

    /**
     * Cookie of the request this handler waits for; replies carrying any other cookie are logged
     * at debug level and dropped.
     */
    private final String expectedCookie;
    private Activity activity;
    /**
     * Chooses the mode: null (the two-argument constructor) shows the QR code, and non-null sends
     * an e-mail invite for this group.
     */
    private Group group = null;

    public GroupQrCodeHandler(Activity activity, String expectedCookie) {
        this.activity = activity;
        this.expectedCookie = expectedCookie;
    }

    public GroupQrCodeHandler(Activity activity, String expectedCookie, Group group) {
        this.activity = activity;
        this.expectedCookie = expectedCookie;
        this.group = group;
    }


    @Override
    public final void onMessage(ProtocolMessage message) {

        String messageType = message.key;
        // The key is compared ignoring case, so for example "groupqrcode" is handled too.
        if (messageType.equalsIgnoreCase("GroupQRCode")) {
            final JSONObject json = message.body;
            String cookie = json.optString(this.cookieKey);
            if (TextUtils.equals(cookie, this.expectedCookie)) {
                BbmLog.logDebugFor("ShowGroupBarCode => Message: %s", this.getClass(), new Object[]{message.toJson().toString()});
                if (group == null) {
                    String qrCode = json.optString("qrcode");
                    BbmLog.logDebugFor("ShowGroupBarCode => QRCode: %s", this.getClass(), new Object[]{qrCode});
                    // Only a CaptureBarcodeActivity can display the code; with any other activity
                    // the QR code is logged and nothing is shown.
                    if (this.activity instanceof CaptureBarcodeActivity) {
                        ((CaptureBarcodeActivity) this.activity).showQrCode(qrCode);
                    }
                } else {
                    // The invite needs a group the model reports as existing and a non-empty uri.
                    // Otherwise only an error is logged and no e-mail is offered.
                    if (group.exists == TriState.YES && !TextUtils.isEmpty(group.uri)) {
                        String base64Code = json.optString("base64Code");
                        String inviteUrl = json.optString("inviteUrl");
                        BbmLog.logDebugFor("ShowGroupBarCode => base64Code: %s ", this.getClass(), new Object[]{base64Code});
                        BbmLog.logDebugFor("ShowGroupBarCode => inviteUrl: %s", this.getClass(), new Object[]{inviteUrl});
                        if (TextUtils.equals(cookie, this.expectedCookie)) {
                            // Let the user pick an e-mail client to send the group invite
                            InviteHelper inviteHelper = InviteHelper.getInstance(Alaskaki.getInstance().getApplicationContext());
                            String groupName = group.name;
                            // The subject names the current user's display name. The body combines
                            // the group name with the web and bbg URIs formatted from inviteUrl
                            // and base64Code.
                            String subject = inviteHelper.context.getResources()
                                    .getString(R.string.group_invite_email_subject, Alaskaki.getAdsModel().getCurrentUser().displayName);
                            String body = inviteHelper.context.getResources()
                                    .getString(R.string.group_invite_email_message, groupName,
                                            inviteHelper.context.getResources().getString(R.string.group_invite_www_uri, inviteUrl),
                                            inviteHelper.context.getResources().getString(R.string.group_invite_bbg_uri, base64Code));
                            // A SENDTO intent with a bare mailto: URI is answered only by e-mail
                            // apps, and the chooser lets the user pick one of them.
                            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
                            intent.putExtra("android.intent.extra.SUBJECT", subject);
                            intent.putExtra("android.intent.extra.TEXT", body);
                            this.activity.startActivity(Intent.createChooser(intent,
                                    inviteHelper.context.getResources().getString(R.string.invite_menu_choose_email_client)));
                        }
                    } else {
                        BbmLog.logError("Cannot send the group: existence=%s, uri=%s", group.exists.toString(), group.uri == null ? "" : group.uri);
                    }
                }
            } else {
                BbmLog.logDebugFor("ShowGroupBarCode => cookie doesn't match :  expected: %s, received: %s", this.getClass(), new Object[]{this.expectedCookie, cookie});
            }
        }
    }

    @Override
    public final void onDisconnected() {

    }
}
