/*
 * Polls for the moment the first authorizeApp request can be sent on behalf of
 * SdkInterfaceActivity. checkDone finishes the activity with an error when there is no user
 * account. It waits while the account is in any other unauthorized state or while the global
 * setupState is not yet Success. Otherwise it builds the request from the calling intent's extras
 * plus the activity's fingerprint and package name. The request is registered with the ads model's
 * object store, and ActivityLauncher.launch is called, only when isApiVersionOk accepts the
 * intent's minApiVersion.
 */
package com.melralin;

import android.content.Intent;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.messages.AuthorizationStatus;
import com.melralin.model.AuthorizeAppRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.util.ActivityLauncher;

final class AuthorizeAppMonitor extends ConditionMonitor {
	
	final SdkInterfaceActivity activity;
	
	AuthorizeAppMonitor(SdkInterfaceActivity a) {
		activity = a;
	}

	@Override
	protected final boolean checkDone() throws ObservableException {
		BbmLog.logInfo("SdkInterfaceActivity: Attempting to send authorizeApp1");
		AuthorizationStatus state = Alaskaki.getInstance().getAccountState();
        // Having no account is final: the activity ends with the no-user error and true is
        // returned.
        if (state == AuthorizationStatus.NO_USER_ACCOUNT) {
            BbmLog.logError("SdkInterfaceActivity: BBM not logged in. Returning back to the app.");
            SdkInterfaceActivity.finishWithError(activity, "NoBbmUser");
            return true;
        } else if (state == AuthorizationStatus.AUTHORIZED) {
            BbmLog.logInfo("SdkInterfaceActivity: BBM logged in. Waiting for bbmcore setupState");
            // optString gives "" when the state field is missing, which never equals Success, so
            // the method falls through to return false.
            String coreSetupStateValue = Alaskaki.getAdsModel().getGlobal("setupState").getValueObject().optString("state");

            if (coreSetupStateValue.equals("Success")) {
                BbmLog.logInfo("SdkInterfaceActivity: Bbmcore setupState Success. Sending authorizeApp1 msg");
                Intent callingIntent = activity.getIntent();
                // A null intent ends the activity with GeneralError but still returns true below,
                // as every path does once setup has reached Success.
                if (callingIntent == null) {
                    BbmLog.logError("SdkInterfaceActivity: Unexpected null callingIntent");
                    SdkInterfaceActivity.finishWithError(activity, "GeneralError");
                } else {
                    String appId = callingIntent.getStringExtra("appId");
                    String cookie = callingIntent.getStringExtra("context");
                    String endpointId = callingIntent.getStringExtra("endpointId");
                    String registrationId = callingIntent.getStringExtra("appCode");
                    String minApiVersion = callingIntent.getStringExtra("minApiVersion");
                    String browserUserAgent = Alaskaki.getConversationModel().readUserAgent(activity);

                    BbmLog.logDebug("SdkInterfaceActivity: authorizeApp1 appId=" + appId);
                    BbmLog.logDebug("SdkInterfaceActivity: authorizeApp1 context=" + cookie);
                    BbmLog.logDebug("SdkInterfaceActivity: authorizeApp1 endpointId=" + endpointId);
                    BbmLog.logDebug("SdkInterfaceActivity: authorizeApp1 minApiVersion=" + minApiVersion);
                    BbmLog.logDebug("SdkInterfaceActivity: authorizeApp1 browserUserAgent=" + browserUserAgent);

                    // Progress is shown before the version check, so it stays visible even when
                    // isApiVersionOk returns false and nothing is sent.
                    activity.showProgress();

                    if (SdkInterfaceActivity.isApiVersionOk(activity, minApiVersion)) {
                        AuthorizeAppRequest authorizeApp1 = MessageFactory.authorizeApp(appId, "1");
                        authorizeApp1.put("appCode", registrationId);
                        authorizeApp1.setBrowserUserAgent(browserUserAgent);
                        authorizeApp1.setCookie(cookie);
                        authorizeApp1.put("endpointId", endpointId);
                        authorizeApp1.setFingerprint(activity.fingerprint);
                        authorizeApp1.setPackageName(activity.packageName);
                        ((ObjectStore) Alaskaki.getAdsModel()).register(authorizeApp1);
                        ActivityLauncher.launch(activity);
                    }
                }

                return true;
            }
        }

        // This is reached for any account state other than the two handled above, and for an
        // authorized account whose setup has not yet reached Success.
        return false;
	}
}
