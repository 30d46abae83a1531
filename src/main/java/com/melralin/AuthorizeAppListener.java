/*
 * Handles the authorizeAppResponse message for SdkInterfaceActivity and ignores messages with any
 * other key. A response that asks for a grant fills in the app's name, developer and icon, keeps a
 * service id for AllowClickListener and shows the grant page. Any other valid response carries a
 * code, which becomes the activity's RESULT_OK data. Failures end the activity through
 * finishWithError, and an error string supplied by the service is passed through unchanged when
 * there is one.
 */
package com.melralin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melralin.contacts.ContactsSyncUtils;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.PermissionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

final class AuthorizeAppListener implements Listener {
	
	final SdkInterfaceActivity activity;
	
	AuthorizeAppListener(SdkInterfaceActivity a) {
		activity = a;		
	}

	@Override
	public final void onMessage(ProtocolMessage message) {
    	if (message == null) {
            BbmLog.logError("SdkInterfaceActivity: Unexpected null message");
            SdkInterfaceActivity.finishWithError(activity, "GeneralError");
            return;
        }

        if (message.key.equals("authorizeAppResponse")) {
            BbmLog.logDebug("SdkInterfaceActivity: Handling authorizeAppResponse");

            JSONObject json = message.body;

            // The cookie is saved before the response is checked, so it stays on the activity even
            // when this response fails. It is later echoed back as the context extra.
            activity.cookie = json.optString("cookie");
            JSONObject response = json.optJSONObject("response");

            if (response == null) {
                BbmLog.logError("SdkInterfaceActivity: Unexpected null response json = " + json);
                SdkInterfaceActivity.finishWithError(activity, "GeneralError");
                return;
            }

            BbmLog.logDebug("SdkInterfaceActivity: Handling json");

            // A non-empty error from the service becomes the activity's error code as it is,
            // instead of GeneralError.
            String error = response.optString("error");
            if (!TextUtils.isEmpty(error)) {
                BbmLog.logError("SdkInterfaceActivity: Received authorizedAppResponse error = " + error);
                SdkInterfaceActivity.finishWithError(activity, error);
                return;
            }

            // optBoolean yields false when the field is missing, so a response without
            // grantRequired is treated as one carrying a code.
            boolean grantRequired = response.optBoolean("grantRequired");
            BbmLog.logDebug("SdkInterfaceActivity: AuthorizedAppResponse grantRequired = " + grantRequired);

            if (grantRequired) {
                BbmLog.logInfo("SdkInterfaceActivity: Handle authorizeAppResponse1");
                // Without an appProperties key, the views keep their current content and no login
                // prompt is shown. A key whose value is not a JSON object counts as an error.
                if (response.has("appProperties")) {
                    JSONObject appProperties = response.optJSONObject("appProperties");

                    if (appProperties == null) {
                        BbmLog.logError("SdkInterfaceActivity: Unexpected null appProperties");
                        SdkInterfaceActivity.finishWithError(activity, "GeneralError");
                        Alaskaki.getAdsModel().manager.session.removeListener(this);
                        return;
                    }

                    String displayName = appProperties.optString("displayName");
                    if (!TextUtils.isEmpty(displayName)) {
                        activity.appDisplayName.setText(displayName);
                    }

                    String developerName = appProperties.optString("developerName");
                    if (!TextUtils.isEmpty(developerName)) {
                        activity.appDeveloperName.setText(developerName);
                    }

                    String iconUrl = appProperties.optString("iconUrl");
                    if (!TextUtils.isEmpty(iconUrl)) {
                        BbmLog.logDebug("SdkInterfaceActivity: Loading image url = " + iconUrl);
                        activity.appIconUrl = iconUrl;
                        ImageLoader.getInstance().displayImage(iconUrl, activity.appIcon);
                    }

                    // This is called even when displayName is empty.
                    SdkInterfaceActivity.showLoginPrompt(activity, displayName);
                }

                // Only a non-empty id replaces the stored one. AllowClickListener ends with
                // GeneralError if no service id is set when the user allows.
                if (response.has("serviceId")) {
                    String serviceId = response.optString("serviceId");
                    if (!TextUtils.isEmpty(serviceId)) {
                        activity.serviceId = serviceId;
                    }
                }

                activity.showGrantPage();
            } else {
                BbmLog.logInfo("SdkInterfaceActivity: Handle authorizeAppResponse2");
                String code = response.optString("code");
                if (TextUtils.isEmpty(code)) {
                    BbmLog.logError("SdkInterfaceActivity: Unexpected null or empty code");
                    SdkInterfaceActivity.finishWithError(activity, "GeneralError");
                } else {
                    Intent intent = new Intent();

                    // The context extra is added only when the response carried a non-empty
                    // cookie.
                    if (!TextUtils.isEmpty(activity.cookie)) {
                        intent.putExtra("context", activity.cookie);
                    }

                    intent.putExtra("code", code);
                    intent.putExtra("apiVersion", "1.0");
                    // The result is set before the permission request.
                    activity.setResult(Activity.RESULT_OK, intent);

                    // When requestPermission returns true, the sync manager is initialised and the
                    // activity finishes here. On false, nothing more happens in this method, and
                    // activity.permissionListener is the listener handed to the request.
                    if (PermissionUtils.requestPermission(activity, Manifest.permission.WRITE_CONTACTS, 26,
                    		R.string.rationale_write_contacts_services, activity.permissionListener)) {
                        ContactsSyncUtils.initSyncManager();
                        activity.finish();
                    }
                }
            }

            // This runs after the grant branch and after the code branch, including when the code
            // is empty. The earlier returns for a null message, a missing response or an error
            // string leave this listener on the session.
            Alaskaki.getAdsModel().manager.session.removeListener(this);
        }
    }

	@Override
	public final void onDisconnected() {
		// Do nothing
	}
}
