/*
 * Connection listener that waits for the group QR scan response carrying its own cookie. When the
 * status says the group is protected or the invite expired, it shows a centered long toast. It
 * then detaches itself from the groups connection. Responses with other keys or cookies are
 * ignored and keep it listening.
 */
package com.melralin.invite;

import android.view.Gravity;
import android.widget.Toast;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.CommonUtils;

import org.json.JSONObject;

/**
 * Handles GroupQRCodeScannedResponse when barcode scan is rejected if user is not protected
 * or invite is expired
 */
public final class GroupQrScanListener implements Listener {
    
    private String cookie;

    public GroupQrScanListener(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public final void onMessage(ProtocolMessage message) {
        if (message.key.equals("groupQRCodeScannedResponse")) {
            final JSONObject body = message.body;
            String status = body.optString("status");
            String cookie = body.optString("cookie");
            // The cookie match ignores case. A cookie missing from the body becomes an empty
            // string, which matches only an empty stored cookie.
            if(cookie.equalsIgnoreCase(this.cookie)){
                // Status names are also compared without regard to case.
                if("GroupIsProtected".equalsIgnoreCase(status)){
                    CommonUtils.showToastWithGravity(Alaskaki.getInstance(),Alaskaki.getInstance().getString(R.string.group_barcode_scan_rejected_user_not_protected), 
                            Gravity.CENTER, 0, 0, Toast.LENGTH_LONG);
                }else if("InviteExpired".equalsIgnoreCase(status)){
                    CommonUtils.showToastWithGravity(Alaskaki.getInstance(),Alaskaki.getInstance().getString(R.string.group_invite_expired), 
                            Gravity.CENTER, 0, 0, Toast.LENGTH_LONG);
                }
                // Any other status, including a missing one, shows no toast but still removes the
                // listener, so the first matching reply ends the wait.
                Alaskaki.getAppModels().groups.connection.removeListener(this);
            }
        }
    }

    @Override public final void onDisconnected() { }
}
