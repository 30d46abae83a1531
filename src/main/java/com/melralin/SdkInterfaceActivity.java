/*
 * Activity started by other apps for a result, handling two intent actions. CONNECT_TO_BBM builds
 * an authorization screen with allow and deny buttons, records the caller's package name and
 * signing-certificate SHA-256 fingerprint, and shows progress until showGrantPage is called.
 * VERIFY_BBMID shows no UI: it checks the local account, minApiVersion and bbmId, then returns
 * RESULT_OK with the caller's context echoed. Every error result goes through
 * finishWithErrorDelayed, which returns an error code and finishes after a delay. Saved instance
 * state carries the request fields, the view texts and which page was visible.
 */
package com.melralin;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melralin.async.ConditionMonitor;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.contacts.ContactsSyncUtils;
import com.melralin.messages.AuthorizationStatus;
import com.melralin.messages.Listener;
import com.melralin.model.Contact2;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.ObservingImageView;
import com.melralin.util.Callback;
import com.melralin.util.PermissionUtils;
import com.melralin.util.TriState;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SdkInterfaceActivity extends WatchedActivity {

    private ScrollView scrollView;
    private ProgressBar progressBar;
    ObservingImageView appIcon;
    TextView appDisplayName;
    TextView appDeveloperName;
    String packageName;
    String fingerprint;
    String serviceId;
    String cookie;
    String appIconUrl;
    private String termsOfServiceUrl;
    private TextView termsOfService;
    /**
     * Registered with the message store when the authorization screen is built.
     */
    final Listener connectionListener = new AuthorizeAppListener(this);

    /**
     * True while the grant page, not the progress bar, is visible; it is saved and restored so
     * recreation shows the same view.
     */
    private boolean grantPageShown;
    private final ConditionMonitor contactsListener = new AuthorizeAppMonitor(this);
    /**
     * Given to the contacts permission rationale as its callback.
     */
    final Callback permissionListener = new FinishCallback(this);

    /**
     * These static forwarders let other classes in the package reach the private instance methods.
     */
    static void finishWithError(SdkInterfaceActivity activity, String errorMsg) {
        activity.finishWithError(errorMsg);
    }

    static void showLoginPrompt(SdkInterfaceActivity activity, String appDisplayName) {
        activity.showLoginPrompt(appDisplayName);
    }

    /**
     * The 1000 passed as requestCode becomes finishWithErrorDelayed's delay, so a rejected version
     * finishes the activity after 1000 ms.
     */
    static Boolean isApiVersionOk(SdkInterfaceActivity activity, String minApiVersion) {
        return activity.checkApiVersion(minApiVersion, 1000);
    }

    // Stores the calling app's package name and the SHA-256 fingerprint of its first signature
    static void readCallingPackageSignature(SdkInterfaceActivity activity) {
        // getCallingActivity is null unless the activity was started for a result. None of the
        // failure paths stop onCreate: they schedule a delayed finish, leave packageName and
        // fingerprint null, and progress and the monitor still start.
        ComponentName callingActivity = activity.getCallingActivity();
        if (callingActivity == null) {
            BbmLog.logError("SdkInterfaceActivity: Unexpected null calling activity. Ignoring");
            activity.finishWithError("GeneralError");
        } else {
            String callingPackageName = callingActivity.getPackageName();
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(callingPackageName,
                        PackageManager.GET_SIGNATURES);
                if (packageInfo.signatures.length == 0) {
                    BbmLog.logError("SdkInterfaceActivity: ", "Unexpected no signature");
                    activity.finishWithError("GeneralError");
                } else {
                    // Only the first signing certificate is hashed. Signature.toCharsString turns
                    // its 32-byte digest into a 64-character hex fingerprint.
                    byte[] digestBytes = sha256(packageInfo.signatures[0].toByteArray());
                    if (digestBytes == null) {
                        activity.finishWithError("GeneralError");
                    } else {
                        Signature signature = new Signature(digestBytes);
                        activity.packageName = callingPackageName;
                        activity.fingerprint = signature.toCharsString();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                BbmLog.logError("SdkInterfaceActivity: Package name " + callingPackageName + " not found");
                activity.finishWithError("GeneralError");
            }
        }
    }

    private void showLoginPrompt(String appDisplayName) {
        TextView promptQuestion = (TextView) findViewById(R.id.prompt_question);
        promptQuestion.setText(getString(R.string.services_login_prompt_instruction_1, appDisplayName));

        TextView promptDetails = (TextView) findViewById(R.id.prompt_details);
        promptDetails.setText(getString(R.string.services_login_prompt_instruction_2)
                + "\n"
                + getString(R.string.services_login_prompt_instruction_3)
                + "\n"
                + getString(R.string.services_login_prompt_instruction_4)
                + "\n"
                + getString(R.string.services_login_prompt_instruction_5));
    }

    /**
     * Accepts only a version whose float value equals 1.0, so "1", "1.0" and "1.00" pass. "1.1"
     * finishes with NeedToUpgradeBbm, while "0.9" or a null or unparsable value finishes with
     * GeneralError. requestCode serves as the finish delay in ms, and the result is false exactly
     * when a finish was scheduled.
     */
    private Boolean checkApiVersion(final String minApiVersion, final int requestCode) {
        try {
            final Float v = Float.valueOf(minApiVersion);
            if (v > Float.valueOf("1.0")) {
                BbmLog.logError("SdkInterfaceActivity: minApiVersion " + minApiVersion + " is greater than BBM api version 1.0");
                finishWithErrorDelayed("NeedToUpgradeBbm", requestCode);
                return false;
            } else if (v < Float.valueOf("1.0")) {
                BbmLog.logError("SdkInterfaceActivity: minApiVersion " + minApiVersion + " is less than initial BBM api version 1.0");
                finishWithErrorDelayed("GeneralError", requestCode);
                return false;
            }
        } catch (NumberFormatException | NullPointerException e) {
            //assume minApiVersion must be in single decimal (x.y) format
            BbmLog.logError("SdkInterfaceActivity: minApiVersion is not in single decimal (x.y) format expected");
            finishWithErrorDelayed("GeneralError", requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BbmLog.logDebug("SdkInterfaceActivity: onCreate");

        final Intent callingIntent = getIntent();
        // The views are looked up only on this path, and onRestoreInstanceState, showGrantPage and
        // showProgress rely on them.
        if ("com.melralin.intent.action.CONNECT_TO_BBM".equals(callingIntent.getAction())) {
            setContentView(R.layout.activity_sdk_interface);
            setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getString(R.string.services_login_title));

            scrollView = (ScrollView) findViewById(R.id.scroll_view_container);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            appIcon = (ObservingImageView) findViewById(R.id.app_icon);
            appDisplayName = (TextView) findViewById(R.id.app_display_name);
            appDeveloperName = (TextView) findViewById(R.id.app_developer_name);
            Button allow = (Button) findViewById(R.id.allow);
            allow.setOnClickListener(new AllowClickListener(this));
            Button deny = (Button) findViewById(R.id.deny);
            deny.setOnClickListener(new ChatListAdRequester(this));
            LinkifyTextView bbid = (LinkifyTextView) findViewById(R.id.bbid);
            new TextLoadMonitor(this, bbid).activate();
            termsOfService = (TextView) findViewById(R.id.terms_of_service);
            termsOfService.setMovementMethod(LinkMovementMethod.getInstance());

            Alaskaki.getMessageStore().addListener(connectionListener);
            // On recreation, the package, fingerprint and page state come back through
            // onRestoreInstanceState, so the signature is not read again and the monitor is not
            // activated here.
            if (savedInstanceState != null) {
                BbmLog.logInfo("SdkInterfaceActivity: Re-creating activity from savedInstanceState");
            } else {
                // The caller's package and fingerprint go with both authorize requests.
                readCallingPackageSignature(this);
                showProgress();
                contactsListener.activate();
            }
        } else if ("com.melralin.intent.action.VERIFY_BBMID".equals(callingIntent.getAction())) {
            // This path needs a local user account whose contact status is YES, a minApiVersion of
            // 1.0, and a bbmId equal to that user's regId.
            final AuthorizationStatus authorizationStatus = Alaskaki.getInstance().getAccountState();
            final String userUri = Alaskaki.getAdsModel().getLocalUserId();
            final Contact2 contact2 = Alaskaki.getAdsModel().getUser(userUri);

            if (authorizationStatus == AuthorizationStatus.NO_USER_ACCOUNT || (contact2.status != TriState.YES)) {
                BbmLog.logError("SdkInterfaceActivity: No BBM User Found");
                // Errors on this path use delay 0, so the finish is posted at once and runs after
                // onCreate returns.
                finishWithErrorDelayed("NoBbmUser", 0);
            } else {

                // if no calling intent, then we have no callback available for success so finish with error
                if (callingIntent == null) {
                    BbmLog.logError("SdkInterfaceActivity: Unexpected null callingIntent");
                    finishWithErrorDelayed("GeneralError", 0);
                    return;
                }

                // grab intent extras
                final String appId = callingIntent.getStringExtra("appId");
                final String context = callingIntent.getStringExtra("context");
                final String minApiVersion = callingIntent.getStringExtra("minApiVersion");
                final String bbmId = callingIntent.getStringExtra("bbmId");

                BbmLog.logDebug("SdkInterfaceActivity: VERIFY BBMID appId=" + appId);
                BbmLog.logDebug("SdkInterfaceActivity: VERIFY BBMID context=" + context);
                BbmLog.logDebug("SdkInterfaceActivity: VERIFY BBMID minApiVersion=" + minApiVersion);
                BbmLog.logDebug("SdkInterfaceActivity: VERIFY BBMID bbmId=" + bbmId);

                if (checkApiVersion(minApiVersion, 0)) {
                    try {
                        // A missing bbmId extra makes parseLong throw NumberFormatException, which
                        // is reported as GeneralError; bbmId "12345" passes only when regId is
                        // 12345.
                        if (contact2.regId != Long.parseLong(bbmId)) {
                            BbmLog.logWarning("SdkInterfaceActivity: bbmId does not match regId currently logged in. Returning back to the app.");
                            finishWithErrorDelayed("NoMatchingBbmId", 0);
                            return;
                        }
                    } catch (NumberFormatException nfe) {
                        BbmLog.logError("SdkInterfaceActivity: VERIFY BBMID bbmId nfe: " + nfe.toString());
                        finishWithErrorDelayed("GeneralError", 0);
                        return;
                    }

                    // Success returns only the caller's context extra with RESULT_OK and finishes
                    // immediately, without going through the delayed path.
                    Intent intent = new Intent();
                    intent.putExtra("context", context);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            // Any other action is rejected with GeneralError after the 1000 ms default delay.
            BbmLog.logError("SdkInterfaceActivity: Ignoring unexpected action " + callingIntent.getAction());
            finishWithError("GeneralError");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Alaskaki.getAdsModel().connection.removeListener(connectionListener);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys must match the ones read in onRestoreInstanceState. The view texts are saved
        // only when the views were looked up, which happens only for CONNECT_TO_BBM.
        savedInstanceState.putString("mPackageName", packageName);
        savedInstanceState.putString("mFingerprint", fingerprint);
        savedInstanceState.putString("mServiceId", serviceId);
        savedInstanceState.putString("mCookie", cookie);
        savedInstanceState.putString("mAppIconUrl", appIconUrl);
        savedInstanceState.putString("mTermsOfServiceUrl", termsOfServiceUrl);
        savedInstanceState.putBoolean("mGrantPageShowed", grantPageShown);
        if (appDisplayName != null) {
            savedInstanceState.putString("mAppDisplayNameTextViewText", appDisplayName.getText().toString());
        }
        if (appDeveloperName != null) {
            savedInstanceState.putString("mAppDeveloperNameTextViewText", appDeveloperName.getText().toString());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate only when there is saved state: it restores the fields, view texts,
        // icon and prompt, then shows whichever page was visible.
        super.onRestoreInstanceState(savedInstanceState);
        packageName = savedInstanceState.getString("mPackageName");
        fingerprint = savedInstanceState.getString("mFingerprint");
        serviceId = savedInstanceState.getString("mServiceId");
        cookie = savedInstanceState.getString("mCookie");
        appIconUrl = savedInstanceState.getString("mAppIconUrl");
        termsOfServiceUrl = savedInstanceState.getString("mTermsOfServiceUrl");
        final String appDisplayNameTextViewText = savedInstanceState.getString("mAppDisplayNameTextViewText");
        final String appDeveloperNameTextViewText = savedInstanceState.getString("mAppDeveloperNameTextViewText");
        if (appDisplayNameTextViewText != null) {
            appDisplayName.setText(appDisplayNameTextViewText);
        }
        if (appDeveloperNameTextViewText != null) {
            appDeveloperName.setText(appDeveloperNameTextViewText);
        }
        if (appIconUrl != null) {
            ImageLoader.getInstance().displayImage(appIconUrl, appIcon);
        }
        showLoginPrompt(appDisplayNameTextViewText);

        grantPageShown = savedInstanceState.getBoolean("mGrantPageShowed", false);
        if (grantPageShown) {
            showGrantPage();
        } else {
            showProgress();
        }
    }

    private void finishWithError(final String errorMsg) {
        finishWithErrorDelayed(errorMsg, 1000);
    }

    /**
     * The result carries RESULT_FIRST_USER, the error code and the caller's context when present.
     * The listener is removed, and FinishRunnable is posted on the current thread's looper to run
     * after delay ms.
     */
    private void finishWithErrorDelayed(final String errorMsg, int delay) {
        final Intent callingIntent = getIntent();
        String context = callingIntent.getStringExtra("context");
        BbmLog.logDebug("SdkInterfaceActivity: Received context = " + context);

        Intent intent = new Intent();
        if (context != null) {
            intent.putExtra("context", context);
        }
        intent.putExtra("error", errorMsg);
        setResult(Activity.RESULT_FIRST_USER, intent);
        
        Alaskaki.getAdsModel().connection.removeListener(connectionListener);

        // finish after the given delay
        new Handler().postDelayed(new FinishRunnable(this), delay);
    }
    /**
     * Returns null when SHA-256 is unavailable or produced no bytes; the caller treats null as
     * GeneralError.
     */
    private static byte[] sha256(final byte[] bytes) {
        byte[] digestBytes = null;
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(bytes);
            digestBytes = md.digest();
            if (digestBytes == null || digestBytes.length <= 0) {
                BbmLog.logError("SdkInterfaceActivity: Unexpected null or empty digestBytes");
                digestBytes = null;
            }
        } catch (NoSuchAlgorithmException e) {
            BbmLog.logError("SdkInterfaceActivity: No such algorithm");
        }
        return digestBytes;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BbmLog.logInfo("SdkInterfaceActivity: onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describeResults(permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty result arrays mean the request was interrupted, so the activity simply finishes.
        if (permissions.length == 0 && grantResults.length == 0) {
            BbmLog.logInfo("SdkInterfaceActivity: Failed to sync BBM contacts to Contacts due to empty permissions");
            SdkInterfaceActivity.this.finish();
            return;
        }
        switch(requestCode) {
            // When every permission is granted, contact sync is enabled and started, and the
            // activity finishes.
            case 26:
                if (PermissionUtils.areAllGranted(grantResults)) {
                    ContactsSyncUtils.setSyncEnabled(SdkInterfaceActivity.this, true);
                    ContactsSyncUtils.initSyncManager();
                } else {
                    // On denial the rationale is shown with the same request code and
                    // permissionListener, and the method returns without finishing so that the
                    // rationale can be answered.
                    PermissionUtils.showPermissionRationale(
                            SdkInterfaceActivity.this,
                            Manifest.permission.WRITE_CONTACTS,
                            R.string.rationale_write_contacts_services_denied,
                            26, permissionListener);
                    return;
                }
                break;
            default:
                BbmLog.logError("SdkInterfaceActivity: Unexpected requestCode " + requestCode);
                break;
        }
        SdkInterfaceActivity.this.finish();
    }

    /**
     * showGrantPage and showProgress swap the progress bar and the scroll view and keep
     * grantPageShown in step, which onSaveInstanceState records.
     */
    final void showGrantPage() {
        progressBar.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        grantPageShown = true;
    }

    void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        grantPageShown = false;
    }
}
