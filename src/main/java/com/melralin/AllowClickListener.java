/*
 * Handles a tap on SdkInterfaceActivity's allow button by building and registering a second
 * authorizeApp request for the calling app. The appId and context come from the activity's
 * launching intent. The fingerprint, package name and service id come from fields on the activity,
 * and AuthorizeAppListener stores the service id there from the first response. The activity's
 * connectionListener is added to the message store first, before any field is checked or anything
 * is sent.
 */
package com.melralin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melralin.model.AuthorizeAppRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class AllowClickListener implements View.OnClickListener {
	
	final SdkInterfaceActivity activity;
	
	AllowClickListener(SdkInterfaceActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		BbmLog.logInfo("SdkInterfaceActivity: User allow button tapped. Attempting to send authorizeApp2");
        Alaskaki.getMessageStore().addListener(activity.connectionListener);

        Intent callingIntent = activity.getIntent();
        String appId = callingIntent.getStringExtra("appId");
        String cookie = callingIntent.getStringExtra("context");
        String browserUserAgent = Alaskaki.getConversationModel().readUserAgent(activity);

        BbmLog.logDebug("SdkInterfaceActivity: authorizeApp2 appId=" + appId);
        BbmLog.logDebug("SdkInterfaceActivity: authorizeApp2 context=" + cookie);
        BbmLog.logDebug("SdkInterfaceActivity: authorizeApp2 browserUserAgent=" + browserUserAgent);

        // The request is built before validation, and if any check below fails it is dropped
        // without being registered.
        AuthorizeAppRequest authorizeApp2 = MessageFactory.authorizeApp(appId, "1");
        authorizeApp2.setCookie(cookie);
        authorizeApp2.setBrowserUserAgent(browserUserAgent);

        // Fingerprint, package name and service id are checked in that order. The first one that
        // is null or empty ends the activity with GeneralError, and the later fields are not
        // looked at.
        if (TextUtils.isEmpty(activity.fingerprint)) {
            BbmLog.logError("SdkInterfaceActivity: Unexpected null or empty fingerprint");
            SdkInterfaceActivity.finishWithError(activity, "GeneralError");
        } else {
            authorizeApp2.setFingerprint(activity.fingerprint);

            if (TextUtils.isEmpty(activity.packageName)) {
                BbmLog.logError("SdkInterfaceActivity: Unexpected null or empty package name");
                SdkInterfaceActivity.finishWithError(activity, "GeneralError");
            } else {
                authorizeApp2.setPackageName(activity.packageName);

                if (TextUtils.isEmpty(activity.serviceId)) {
                    BbmLog.logError("SdkInterfaceActivity: Unexpected null or empty service id");
                    SdkInterfaceActivity.finishWithError(activity, "GeneralError");
                } else {
                    authorizeApp2.put("serviceId", activity.serviceId);
                    // The service id is cleared once it is copied into the request. A repeated tap
                    // then finds it empty and finishes with GeneralError, unless serviceId has
                    // been set again in the meantime.
                    activity.serviceId = null;
                    ((ObjectStore) Alaskaki.getAdsModel()).register(authorizeApp2);
                }
            }
        }
	}
}
