/*
 * Runs one login challenge in a WebView and reports its outcome. Callers tagged IDS_INTERNAL, as
 * startChallenge does, pass every input as Intent extras. Callers tagged
 * IDS_ACTIVITY_CALLER_BBM_UI (the bbmUi mode) take the challenge semaphore and queue and read the
 * inputs from shared storage. onCreate builds an authorize form and posts it. LoginWebViewClient
 * then hands each URL to handleRedirectUrl, which parses the returned code or error and ends
 * through the success path or finishWithResult. In bbmUi mode the WebView starts hidden behind an
 * optional logo and spinner until the page calls back through JSInterface. resultSent marks that
 * an outcome was reported, so onDestroy adds a fallback failure only when none was.
 */
package com.garrobex.ids;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Webview Activity that manages the user login challenge and reports the
 * result when login succeeds or if an error occurs. Uses
 * {@link ChallengeListener} for callbacks.
 */
public class LoginActivity extends WebActivity {

    /**
     * Generated once per instance. The same value goes into client_secret in onCreate and is
     * handed over with the token on success, so request and result carry the same value.
     */
    private final String entropy = Entropy.generate();
    private BroadcastReceiver receiver;
    /**
     * Selects the mode. It decides semaphore and queue ownership, whether inputs come from storage
     * or the Intent, and whether outcomes go through setResult or ChallengeListener.
     */
    private boolean bbmUi = false;
    /**
     * Set by every path that reports an outcome, and by the path that ignores an untagged caller.
     * onDestroy checks it.
     */
    private boolean resultSent = false;
    WebView webView = null;
    /**
     * Filled by JSInterface.jsCallback from the page's form field. It is passed on with a
     * successful result.
     */
    String displayName = null;
    RelativeLayout container = null;
    ImageView logoView = null;
    /**
     * Set only in bbmUi mode and cleared by onBackPressed. postToWebView and ShowWebViewRunnable
     * do nothing while it is null.
     */
    WebView visibleWebView = null;
    ProgressBar spinner = null;
    private PingAsync pingTask = null;
    /**
     * True when neither a refresh token nor a challenge code was available. ShowWebViewRunnable
     * then animates the logo.
     */
    boolean freshLogin = false;

    /**
     * Extra key shared by startChallenge, which writes it, and onCreate, which reads it.
     */
    public static final String EXTRA_CHALLENGE_CODE =
            "com.garrobex.ids.EXTRA_CHALLENGE_CODE";




    public LoginActivity() {
        super("LoginActivity");
    }



    /**
     * Takes the "pin" extra from a new Intent and, if the page has a vercode field, fills it in
     * and clicks the verify link. JSONObject.quote turns the PIN into an escaped JS string
     * literal, so quotes in it cannot end the script early.
     */
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        Ln.t("LoginActivity", "Received message from the Broad Cast");
        Bundle b = intent.getExtras();
        String PIN = b.get("pin").toString();
        Ln.t("LoginActivity", "Received PIN");
        final String js = "javascript:( function () { if( document.getElementById('formId:vercode') != null){ document.getElementById('formId:vercode').value=" + JSONObject.quote(PIN) + ";document.getElementById('formId:verifyCodecommandLink').click();}} ) ()";
        webView.loadUrl(js);

    }

    /**
     * Packs every input into extras and tags the caller IDS_INTERNAL, the tag that onCreate needs
     * for its Intent-based path. The caller chooses the launch flags.
     */
    public static void startChallenge(Context context, int flags, RequestId requestId,
                               Uri serverUri, String clientId, String appGuid, String nextReqToken,
                               String challengeCode, String redirectUri, String userAgent) {
        context.startActivity(new Intent().setClass(context, LoginActivity.class)
                .addFlags(flags).putExtra("com.garrobex.ids.REQUEST_ID", requestId.getRequestId())
                .putExtra("com.garrobex.ids.BASE_URI", serverUri)
                .putExtra("com.garrobex.ids.CLIENT_ID", clientId)
                .putExtra("com.garrobex.ids.APP_GUID", appGuid)
                .putExtra("com.garrobex.ids.NEXT_REQTOKEN", nextReqToken)
                .putExtra("com.garrobex.ids.REDIRECT_URI", redirectUri)
                .putExtra("com.garrobex.ids.USER_AGENT", userAgent).putExtra(EXTRA_CHALLENGE_CODE, challengeCode)
                .putExtra("IDS_ACTIVITY_INTENT_CALLER", "IDS_INTERNAL"));
    }

    /**
     * Reaches any live LoginActivity through the ChallengeEventReceiver registered in its
     * onCreate.
     */
    public static void cancelChallenge(Context context) {
        Ln.t("LoginActivity sending CANCEL_CHALLENGE");
        context.sendBroadcast(new Intent("com.garrobex.ids.CANCEL_CHALLENGE"));
    }

    public static void callbackCompleted(Context context) {
        Ln.t("LoginActivity sending CALLBACK_COMPLETED");
        context.sendBroadcast(new Intent("com.garrobex.ids.CALLBACK_COMPLETED"));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        receiver = new ChallengeEventReceiver(this);
        webView = new WebView(this);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The default result is set before anything else. Any exit that never sets its own result
        // then returns -2 with 49999.
        Intent failure = new Intent();
        failure.putExtra("IDS_ACTIVTY_RESULT", 49999);
        failure.putExtra("IDS_ACTIVTY_INFO", "LoginActivity failed on unknown reason");
        setResult(-2, failure);

        // Registered before any early return, because onDestroy unregisters the receiver on every
        // path.
        registerReceiver(receiver, new IntentFilter("com.garrobex.ids.CANCEL_CHALLENGE"));
        registerReceiver(receiver, new IntentFilter("com.garrobex.ids.CALLBACK_COMPLETED"));

        final Intent intent = getIntent();

        // The caller tag picks the mode below. The phone extra is only used on the fresh-login
        // branch.
        String caller = intent.getStringExtra("IDS_ACTIVITY_INTENT_CALLER");
        String phoneNum = intent.getStringExtra("phone");
        if(caller != null && caller.equals("IDS_ACTIVITY_CALLER_BBM_UI"))
            bbmUi = true;

        if (!IDS.isInitialized()) {
            Ln.e("ERROR - LoginActivity called before IDS was initialized!");
            // false is passed because no semaphore has been taken yet.
            finishWithResult(-1, "Not initialized", false);
            return;
        }

        final String clientId;
        final String appGuid;
        final String nextReqToken;
        final String challengeCode;
        final String redirectUri;
        final Uri serverUri;
        final String userAgent;


        if(bbmUi) // invoke from bbm_ui
        {
            requestId = new RequestId();
            // tryAcquire does not block. A second concurrent challenge fails at once with 50160
            // and passes false, since this instance holds no permit.
            if (!IDS.challengeSemaphore.tryAcquire()) {
                // Another challenge is already pending. Report back a failure and return.
                Ln.w("LoginActivity request_id=%s onCreate With next Intent : Cannot continue Challenge is already "
                        + "pending", requestId);
                finishWithResult(50160, "A challenge activity is already pending.", false);
                return;
            }
            Ln.t("LoginActivity - onCreate request_id=%s - Acquired challenge semaphore", requestId);
            // Any nonzero result is reported as is. true releases the permit just taken.
            int result = acquireChallengeQueue();
            if (result != 0) {
                // Challenge queue failed. Release semaphore and report an error.
                finishWithResult(result, "Error while acquiring challenge queue lock", true);
                return;
            }

            // Acquire a copy of the information that we need.
            synchronized (IDS.getStorage()) {
                // Read under the storage lock so that the four values come from one snapshot.
                clientId = IDS.getStorage().pendingEntry;
                appGuid = IDS.getStorage().getAppGuid();
                nextReqToken = IDS.getStorage().getRequestToken();
                challengeCode = IDS.getStorage().getChallengeCode();
            }
            serverUri = IDS.getServerUri();
            redirectUri = IDS.getRedirectUri();
            userAgent = IDS.getUserAgent();
            Ln.t("LoginActivity request_id=%s onCreate With next Intent", requestId);
        }
        else // invoke from within idslib
        {
            if(caller != null && caller.equals("IDS_INTERNAL")) {
                // Acquire all the information needed.
                requestId = new RequestId(intent.getIntExtra("com.garrobex.ids.REQUEST_ID", -1));
                serverUri = intent.getParcelableExtra("com.garrobex.ids.BASE_URI");
                clientId = intent.getStringExtra("com.garrobex.ids.CLIENT_ID");
                appGuid = intent.getStringExtra("com.garrobex.ids.APP_GUID");
                nextReqToken = intent.getStringExtra("com.garrobex.ids.NEXT_REQTOKEN");
                redirectUri = intent.getStringExtra("com.garrobex.ids.REDIRECT_URI");
                userAgent = intent.getStringExtra("com.garrobex.ids.USER_AGENT");
                challengeCode = intent.getStringExtra(EXTRA_CHALLENGE_CODE);

                Ln.t("LoginActivity request_id=%s onCreate", requestId);

            }
            else
            {
                Ln.e("LoginActivity - ERROR - next intent not present and this activity is not ivoked internally - ignore silently");
                // Marked as sent so onDestroy does not report a failure for a caller that was
                // never served.
                resultSent = true;
                finish();
                return;
            }
        }

        // Share the request id with WebActivity.
        WebActivity.currentRequestId = requestId;
        // A fresh tracker clears cookies for this request before the first authorize request is
        // sent.
        cookieTracker = new CookieTracker();
        cookieTracker.setAcceptCookies();
        cookieTracker.clearCookies(requestId);

        webView.getSettings().setJavaScriptEnabled(true);

        // Must be added before any page loads. "HTMLOUT" is the name the injected scripts call, as
        // in window.HTMLOUT.pageDone.
        JSInterface jsi = new JSInterface( this);
        webView.addJavascriptInterface(jsi, "HTMLOUT");
        webView.setWebViewClient(new LoginWebViewClient(this, redirectUri));

        String serverUrl = serverUri.buildUpon().appendPath("authorize").build().toString();

        // Format is appGuid:entropy followed by :token, :challengeCode, or "::" plus the encoded
        // phone. The refresh token wins when both it and a challenge code exist. Example: appGuid
        // g, entropy e, token t gives "g:e:t".
        String clientSecret = appGuid + ':' + entropy;
        if (nextReqToken != null) {
            Ln.t("LoginActivity - RequestId : %d, using refresh token for user identification", requestId.getRequestId());
            clientSecret += ':' + nextReqToken;
        }
        else if (challengeCode != null) {
            Ln.t("LoginActivity - RequestId : %d, using challenge code for user identification", requestId.getRequestId());
            clientSecret += ':' +  challengeCode;
        }
        else {
            Ln.t("LoginActivity - RequestId : %d, No user identification found, fresh login ?", requestId.getRequestId());
            // Digits, a required hyphen, then digits. "1-5551234" matches, but "5551234" does not,
            // because the hyphen group is not optional.
            String pattern = "^[0-9]+(-[0-9]+)$";
            if (phoneNum != null && phoneNum.matches(pattern)){
                Ln.d("LoginActivity - RequestId: %d phone number info=%s", requestId.getRequestId(), phoneNum);
                clientSecret += "::" + StringUtils.encodeBytes(phoneNum.getBytes());
            }
            // Set whether or not a phone number was added.
            freshLogin = true;
        }

        PostBody form = new PostBody().add("client_id", clientId).add("response_type", "code")
                .add("redirect_uri", redirectUri).add("client_secret", clientSecret);
        String body = form.getString();
        Ln.d("postUrl %s", serverUrl);

        // Set before the first load, so the authorize POST already carries this user agent.
        webView.getSettings().setUserAgentString(userAgent);

        // Determine whether we will invoke the BBM activity, or our own.
        if (!bbmUi) {
            // Outside bbmUi mode the WebView is shown at once and posts the form itself.
            setContentView(webView);

            webView.postUrl(serverUrl, StringUtils.toBytes(body));
        } else {
            visibleWebView = webView;

            container = new RelativeLayout(this);
            // logoView's id 1 is the anchor for the spinner's BELOW rule. -1 is
            // RelativeLayout.TRUE for the verb-only rules.
            container.setId(99);
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            int bgColor = intent.getIntExtra("IDS_ACTIVITY_BBM_BG", 0);
            if (bgColor != 0) {
                // The background extra is read but not applied.
            }

            int bg = intent.getIntExtra("IDS_ACTIVITY_BBM_IMG", 0);

            // Create the image and display it if we need to.
            logoView = new ImageView(this);
            logoView.setId(1);
            // The logo is laid out only when a drawable id is given. ShowWebViewRunnable still
            // reads logoView's position and size.
            if (bg != 0) {
                Drawable backdrop = getResources().getDrawable(bg);
                logoView.setImageDrawable(backdrop);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                container.addView(logoView, params);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Add the webview and hide it to start with.
            webView.setVisibility(View.GONE);
            // Stays GONE until pageDone posts ShowWebViewRunnable.
            container.addView(webView, params);

            spinner = new ProgressBar(this);
            spinner.setVisibility(View.GONE);
            int spin = intent.getIntExtra("IDS_ACTIVITY_BBM_SPINNER", 0);
            if (spin != 0) {
                spinner.setIndeterminateDrawable(getResources().getDrawable(spin));
            }
            // The default is -1. Any value of 0 or less shows the spinner at once. A positive
            // delay in ms defers it to ShowSpinnerRunnable, which checks again whether it is still
            // needed.
            final int spinnerDelay = intent.getIntExtra("IDS_ACTIVITY_BBM_SPINNER_DELAY",
                    -1);

            RelativeLayout.LayoutParams params1;
            if (bg != 0) {
                // Position the spinner.
                params1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                params1.addRule(RelativeLayout.BELOW, logoView.getId());
                // 10 dp converted to pixels. At density 2.0 this gives 20 px.
                params1.topMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10,
                        getResources().getDisplayMetrics());

                container.addView(spinner, params1);
            } else {
                params1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                container.addView(spinner, params1);
            }

            setContentView(container);

            // Post the authorize request through an async task.
            pingTask = new PingAsync(this);
            // In this mode the authorize form is sent by PingAsync rather than by webView.postUrl.
            pingTask.execute(serverUrl, body);

            if (spinnerDelay <= 0) {
                spinner.setVisibility(View.VISIBLE);
            } else {
                // Created on the UI thread in onCreate, so the runnable runs on the UI thread.
                Handler h = new Handler();
                h.postDelayed(new ShowSpinnerRunnable(this), spinnerDelay);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isFinishing tells a real end apart from destruction for a restart.
        if (isFinishing()) {
            Ln.t("LoginActivity request_id=%s onDestroy - Final", requestId);

            if (!resultSent) {
                // Finishing without a result having been sent, so report an error.
                finishWithResult(49999, "LoginActivity failed mysteriously", true);
            }
        } else {
            // Activity may be destroyed due to a restart.
            Ln.t("LoginActivity request_id=%s onDestroy - Might be a restart", requestId);

            if (bbmUi) {
                Ln.t("LoginActivity request_id=%s onDestroy - Releasing challenge semaphore "
                        + "during restart", requestId);
                // A recreated instance runs onCreate again and tries to acquire. The permit is
                // freed here so that it can succeed.
                IDS.challengeSemaphore.release();
            }
        }

        // Pairs with the two registerReceiver calls in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {
        Ln.t("LoginActivity request_id=%s onBackPressed -- Exiting webview", requestId);

        // Cleared first, so a ShowWebViewRunnable already queued by pageDone, and any
        // postToWebView, do nothing.
        visibleWebView = null;
        // pingRunning comes from WebActivity. The task is dropped whether or not cancel succeeded.
        if (pingRunning) {
            if (pingTask != null) {
                pingTask.cancel(true);
            }

            pingTask = null;
            pingRunning = false;
        }

        finishWithResult(50152, "User pressed back.", true);
    }

    /**
     * Uses a case-insensitive prefix match with Locale.US, so the device locale's case rules do
     * not affect it. The return value tells shouldOverrideUrlLoading whether the URL was the
     * redirect. Any other URL returns false with no side effects.
     */
    final boolean handleRedirectUrl(final String redirectUri, String url) {
        boolean isRedirectUri = url.toLowerCase(Locale.US).startsWith(
                redirectUri.toLowerCase(Locale.US));
        if (isRedirectUri) {

            Ln.t("LoginActivity request_id=%s done", requestId);

            Uri uri = Uri.parse(url);
            // The code is read as "reqToken:encKey". The limit of 2 keeps further colons in
            // encKey, so "a:b:c" gives "a" and "b:c".
            String result = uri.getQueryParameter("code");
            if (result != null) {
                String[] parts = result.split(":", 2);
                String reqToken = parts[0];
                String encKey = parts[1];
                String challengeCode = uri.getQueryParameter("challengecode");
                // A missing challenge code is only logged, and null is passed on.
                if (challengeCode == null)
                    Ln.w("LoginActivity - RequestId :%d, Response didn't have challenge code", requestId);
                String entropy = this.entropy;

                if (bbmUi) {
                    // Saved under the storage lock before the refresh is queued on the worker
                    // executor, off the UI thread.
                    synchronized (IDS.getStorage()) {
                        Ln.t("LoginActivity - Storing the req token and do refresh here as it is started by an intent");
                        IDS.getStorage().saveAuthState(entropy, encKey, reqToken, challengeCode);
                        IDS.getStorage().setBbmdnDisplayName(displayName);
                    }
                    Ln.t("enter IDS.do_refresh_token request_id=%s",
                            requestId);
                    IDS.getWorkerExecutor().submit(new SafeRunnable() {
                        @Override
                        public void run() {
                            RefreshRunner.refresh(RefreshRequest.BY_SDK);
                        }
                    });

                    // Update the auth state.
                    UserAuthState.setAuthState(
                            UserAuthState.AuthState.AUTHENTICATED);

                    // Release challenge queue
                    Ln.t("LoginActivity - succeed request_id=%s - Releasing challenge semaphore", requestId);
                    // The queue is released before the semaphore, the same order finishWithResult
                    // uses.
                    releaseChallengeQueue();
                    IDS.challengeSemaphore.release();

                    // No call back since we are all internal
                    setResult(2);
                } else {
                    Ln.t("LoginActivity succeeded request_id=%s", requestId);
                    ChallengeListener.challengeSucceeded(this, requestId, 1, entropy, reqToken,
                            encKey, challengeCode, displayName);
                }
                // Set before finish so that onDestroy does not add a failure.
                resultSent = true;
                finish();
            } else {
                // With no code, the error parameter must be an integer. A missing or non-numeric
                // value makes parseInt throw NumberFormatException, which is reported as 50012.
                String errorStr = uri.getQueryParameter("error");
                String errorDescription = uri.getQueryParameter("error_description");

                int errorCode;
                try {
                    errorCode = Integer.parseInt(errorStr);
                } catch (NumberFormatException nfe) {
                    finishWithResult(50012, "Result error '" + errorStr + "' is not a valid integer", true);
                    return isRedirectUri;
                }

                // For example, error 70023 with no description gives "70023: no error
                // description".
                String info = errorCode + ": "
                        + ((errorDescription != null) ? errorDescription : "no error description");
                // Server errors map to result codes. 70012 and 70038 go to 50154. 70023 goes to
                // 50152. 70025, 70030 and 70039 go to 50156. 70028 goes to 50501. Any other code
                // falls through to 50004.
                switch (errorCode) {
                    case 70012:
                    case 70038:
                        Ln.w("LoginActivity request_id=%s Request Failed with server error : %d", requestId, errorCode);
                        finishWithResult(50154, info, true);
                        return isRedirectUri;
                    case 70023:
                        finishWithResult(50152, info, true);
                        return isRedirectUri;
                    case 70025:
                    case 70030:
                    case 70039:
                        Ln.w("LoginActivity request_id=%s Request Failed with server error : %d", requestId, errorCode);
                        finishWithResult(50156, info, true);
                        return isRedirectUri;
                    case 70028:
                        Ln.w("LoginActivity request_id=%s Request Failed with server error : %d", requestId, errorCode);
                        finishWithResult(50501, info, true);
                        return isRedirectUri;
                    default:
                        break;
                }

                Ln.w("LoginActivity request_id=%s Request Failed with server error : %d", requestId, errorCode);
                finishWithResult(50004, info, true);
            }
        }
        return isRedirectUri;
    }

    @Override
    protected final void finishWithResult(int result, String info, boolean releaseSemaphore) {
        if (bbmUi) {
            Ln.t("LoginActivity with Intent failed request_id=%s result=%d info=%s",
                    requestId, result, info);
            if (releaseSemaphore) {
                Ln.t("LoginActivity - fail request_id=%s - Releasing challenge semaphore", requestId);
                releaseChallengeQueue();
                IDS.challengeSemaphore.release();
            }
            Intent failure = new Intent();
            failure.putExtra("IDS_ACTIVTY_RESULT", result);
            failure.putExtra("IDS_ACTIVTY_INFO", info);
            // 49999 (cancel or unknown) and 50152 (back) are reported with RESULT_CANCELED,
            // everything else with -2.
            if (result == 49999 || result == 50152) {
                Ln.t("LoginActivity with Intent failed request_id=%s result=%d " +
                        "-- USING BACK PRESS CB INTENT", requestId, result);
                setResult(Activity.RESULT_CANCELED, failure);
            } else {
                setResult(-2, failure);
            }

            // Update the auth state.
            if (result == 50154 || result == 50004) {
                UserAuthState.setAuthState(
                        UserAuthState.AuthState.NOT_AUTHENTICATED);
            }
            if (result == 50156) {
                UserAuthState.setAuthState(
                        UserAuthState.AuthState.NO_LONGER_VALID);
            }
        } else {
            Ln.t("LoginActivity failed request_id=%s result=%d info=%s",
                    requestId, result, info);
            ChallengeListener.challengeFailed(this, requestId, result, info);
        }

        resultSent = true;
        finish();
    }

    @Override
    protected final void postToWebView(final String url, String body) {
        // Posts only in bbmUi mode and before a back press.
        if (visibleWebView != null) {
            visibleWebView.postUrl(url, StringUtils.toBytes(body));
        }
    }

    /**
     * Finishes the activity when the process is about to be killed by the system
     * for lack of memory.
     */
    @Override
    public void onTrimMemory( int level ) {
        super.onTrimMemory( level );
        // Only TRIM_MEMORY_COMPLETE finishes. No result has been sent, so onDestroy then reports
        // 49999.
        if ( level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE ) {
            Ln.t( " System is running low on memory and process is about to be killed by OS.");
            finish();
        }
    }

    /**
     * Class which is exposed to Web View for any code hosted within the web-activity.
     */
    public static class JSInterface {

        final LoginActivity activity;

        public JSInterface(LoginActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void jsCallback(String dn) {
            // A null value is ignored, so an earlier name is kept.
            if (dn != null) {
                activity.displayName = dn;
                Ln.d("got display name %s", dn);
            }
            Ln.d("exit jsCallback");
        }

        /**
         * Shows the web view once the page content is present.
         */
        @JavascriptInterface
        public void pageDone() {
            // @JavascriptInterface methods run off the UI thread. The view is read once, and the
            // reveal is posted to the UI thread. After the view is visible, later calls do
            // nothing.
            final WebView view = activity.visibleWebView;
            if ((null != view) && (view.getVisibility() != View.VISIBLE)) {
                Ln.d("showWebview");
                activity.runOnUiThread(new ShowWebViewRunnable(activity));
            }
        }

        /**
         * Check if webpage is an error page/ failed to load
         *
         * @param text contents in the DOM of the HTML loaded with the page
         *
         */
        @JavascriptInterface
        public void pageDoneErrorCheck(String text) {
            // Passes the whole page markup to handleErrorPage when it contains
            // "error_description=".
            if (text.contains("error_description=")) {
                Ln.d(text);
                activity.handleErrorPage(text);
            }
        }

    }
}
