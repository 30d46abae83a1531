/*
 * Runs the manage-account web flow in a WebView, started in one of two ways. An internal start
 * goes through startEditView and carries every parameter in extras. A caller marked
 * IDS_ACTIVITY_CALLER_BBM_UI gets its parameters from IDS storage, and the shared challenge
 * semaphore blocks a second pending flow. onCreate builds a signed form body and either posts it
 * straight to the WebView or, in the BBM path, shows a placeholder layout and starts PingAsync
 * while the WebView stays hidden until the page reports its content. Navigation to the redirect
 * URI ends the flow through handleRedirect, and the finished flag lets onDestroy report a failure
 * when the activity closes without finishSuccess or finishWithResult having run.
 */
package com.garrobex.ids;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.Locale;

public class EditActivity extends WebActivity {
    /**
     * Set in onCreate when the caller extra is IDS_ACTIVITY_CALLER_BBM_UI; it selects delivery by
     * setResult with semaphore ownership instead of ManageIdentityListener calls.
     */
    private boolean launchedFromBbm = false;
    RelativeLayout bbmLayout = null;
    ImageView bbmImage = null;
    ProgressBar progressBar = null;

    private PingAsync pingTask = null;
    /**
     * Becomes true once finishSuccess or finishWithResult has run, so onDestroy does not report a
     * second outcome.
     */
    private boolean finished = false;

    public EditActivity() {
	super("EditActivity");
    }

    /**
     * Builds the intent that onCreate's internal branch expects: the IDS_INTERNAL caller marker
     * plus every value that branch reads from extras. FLAG_ACTIVITY_NEW_TASK lets the call come
     * from a context that is not an Activity.
     */
    public static void startEditView(Context context, RequestId request_id,
	    Uri uri, String clientId, String appGuid,
	    String redirectUri, String prevClientNonce, String prevServerEntropy,
	    String nextReqToken, String userAgent) {
	Intent intent = new Intent().setClass(context, EditActivity.class)
		.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
		.putExtra("com.garrobex.ids.REQUEST_ID", request_id.getRequestId())
		.putExtra("com.garrobex.ids.BASE_URI", uri)
		.putExtra("com.garrobex.ids.CLIENT_ID", clientId)
		.putExtra("com.garrobex.ids.APP_GUID", appGuid)
		.putExtra("com.garrobex.ids.REDIRECT_URI",
			redirectUri)
		.putExtra("com.garrobex.ids.PREV_CLIENT_NONCE",
			prevClientNonce)
		.putExtra("com.garrobex.ids.PREV_SERVER_ENTROPY",
			prevServerEntropy)
		.putExtra("com.garrobex.ids.NEXT_REQTOKEN",
			nextReqToken)
		.putExtra("com.garrobex.ids.USER_AGENT",
			userAgent)
		.putExtra("IDS_ACTIVITY_INTENT_CALLER",
			"IDS_INTERNAL");
	context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	Ln.t("EditActivity", "Received message from the Broad Cast");
	Bundle b = intent.getExtras();
	// The pin extra must be present, since its value is converted with toString directly.
	String pin = b.get("pin").toString();
	Ln.t("EditActivity", "Received PIN");
	// escape the PIN so it stays inside the JavaScript string literal
	String safePin = pin.replace("\\", "\\\\").replace("'", "\\'");
	// The script fills the verification field and clicks its submit link only if that field exists
	// on the current page, so a PIN that arrives while another page is shown has no effect.
	final String javascript = "javascript:( "
		+ "function () {"
		+ " if( document.getElementById('formId:vercode') != null){"
		+ " document.getElementById('formId:vercode').value='" + safePin
		+ "';" + "document.getElementById('formId:verifyCodecommandLink').click();}"
		+ "} ) ()";
	webView.loadUrl(javascript);
    }

    /**
     * Holds the WebView only in the BBM path; in the internal path it stays null, so postToWebView
     * and JSInterface.pageDone reach no view there.
     */
    WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	Intent intent = getIntent();
	Uri uri;
	String redirectUri;
	String clientId;
	String clientGuid;
	String prevClientNonce;
	String prevSvrEntropy;
	String nextReqToken;
	String useragent;
	String s = intent
		.getStringExtra("IDS_ACTIVITY_INTENT_CALLER");
	if (s != null
		&& s.equals("IDS_ACTIVITY_CALLER_BBM_UI")) {
	    launchedFromBbm = true;
	}
	if (launchedFromBbm) {
	    requestId = new RequestId();
	    Intent resultIntent = new Intent();
	    // Preset failure result: if the activity closes before a later setResult, the caller
	    // receives -2 with code 49999.
	    resultIntent.putExtra("IDS_ACTIVTY_RESULT", 49999);
	    resultIntent.putExtra("IDS_ACTIVTY_INFO",
		    "EditActivity failed on unknown reason");
	    setResult(-2,
		    resultIntent);
	    // tryAcquire does not block. If another login or edit flow holds the permit, this one
	    // fails with freeSemaphore false, because it never took the permit.
	    if (!IDS.challengeSemaphore.tryAcquire()) {
		Ln.w("EditActivity request_id=%s onCreate With next Intent : Cannot continue Challenge/Manage is already pending",
			    requestId);
		finishFailure(
			50160,
			"A login/edit activity is already pending.",
			false);
		return;
	    }
	    // A nonzero return is passed on as the failure code, with freeSemaphore true since the
	    // permit is now held.
	    int ret = acquireQueueLock();
	    if (ret != 0) {
		finishFailure(ret,
			"Error while acquiring manage acc queue lock",
			true);
		return;
	    }
	    Ln.t("EditActivity - onCreate request_id=%s - Acquired challenge semaphore", requestId);
	    // Reload and the reads run inside one block synchronized on the storage object, so no
	    // other block synchronized on it runs between them.
	    synchronized (IDS.getStorage()) {
		IDS.getStorage().reload();
		nextReqToken = IDS.getStorage().getRequestToken();
		if (nextReqToken == null) {
		    Ln.w("EditActivity request_id=%s onCreate With next Intent : No existing Request Token",
			    requestId);
		    finishFailure(50154,
			    "Request token not found, cannot proceed with manage account intent", true);
		    return;
		}
		clientId = IDS.getStorage().pendingEntry;
		clientGuid = IDS.getStorage().getAppGuid();
		prevClientNonce = IDS.getStorage().getNonce();
		prevSvrEntropy = IDS.getStorage().getServerEntropy();
	    }
	    redirectUri = IDS.getRedirectUri();
	    uri = IDS.getServerUri();
	    useragent = IDS.getUserAgent();
	    Ln.t("EditActivity request_id=%s onCreate With next Intent", requestId);
	} else {
	    // internal call
	    if (!(s != null && s.equals("IDS_INTERNAL"))) {
		// error case
		Ln.e("EditActivity - ERROR - next intent not present and this activity is not ivoked internally - ignore silently");
		finish();
		return;
	    }
	    int reqId = intent.getIntExtra("com.garrobex.ids.REQUEST_ID", -1);
	    requestId = new RequestId(reqId);
	    uri = intent.getParcelableExtra("com.garrobex.ids.BASE_URI");
	    clientId = intent.getStringExtra("com.garrobex.ids.CLIENT_ID");
	    clientGuid = intent
		    .getStringExtra("com.garrobex.ids.APP_GUID");
	    nextReqToken = intent
		    .getStringExtra("com.garrobex.ids.NEXT_REQTOKEN");
	    redirectUri = intent
		    .getStringExtra("com.garrobex.ids.REDIRECT_URI");
	    prevClientNonce = intent
		    .getStringExtra("com.garrobex.ids.PREV_CLIENT_NONCE");
	    prevSvrEntropy = intent
		    .getStringExtra("com.garrobex.ids.PREV_SERVER_ENTROPY");
	    useragent = intent
		    .getStringExtra("com.garrobex.ids.USER_AGENT");
	    Ln.t("EditActivity request_id=%s onCreate", requestId);
	}

	// start actual manage acc processing
	WebActivity.currentRequestId = requestId;
	final WebView webView = new WebView(this);
	cookieTracker = new CookieTracker();
	cookieTracker.setAcceptCookies();
	cookieTracker.clearCookies(requestId);
	webView.getSettings().setJavaScriptEnabled(true);
	webView.addJavascriptInterface(new JSInterface(EditActivity.this), "HTMLOUT");
	webView.setWebViewClient(new WebViewClient() {
	    // Called for every resource the page loads, not only for navigations, so the redirect
	    // check runs here too; returning null lets the WebView fetch the resource itself.
	    public WebResourceResponse shouldInterceptRequest(WebView webview,
		    String url) {
		Ln.d("Intercept? " + url);
		cookieTracker.trackUrl(url);
		handleRedirect(redirectUri, url);
		return null;
	    }

	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Ln.d("Override? " + url);
		cookieTracker.trackUrl(url);
		boolean handled = false;
		Uri uri = Uri.parse(url);
		String domain = uri.getHost();
		// Links to the single host matched by this pattern open in an external viewer instead of
		// the WebView. When no app can handle them, the link still counts as handled, so the
		// WebView never loads it.
		if (domain != null && domain.matches("^www\\.blackberry\\.com$")) {
		    Ln.t("Override [edit flow] - Opening the URL in external browser");
		    try {
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
		    } catch (ActivityNotFoundException e) {
			Ln.w(e,"Override [Edit flow] - Exception during opening external browser - ActivityNotFoundException");
		    }
		    handled = true;
		} else {
		    // Any other URL is loaded by the WebView unless it starts with the redirect URI.
		    handled = handleRedirect(redirectUri, url);
		}
		return handled;
	    }

	    public void onReceivedError(WebView view, int errorCode,
		    String description, String failingUrl) {
		Ln.w("onReceivedError errorCode=%d description=%s failingUrl=%s",
			errorCode, description, failingUrl);
		// Any page load error ends the flow as failure 50012, with the WebView's description as
		// info.
		finishFailure(50012, description, true);
	    }

	    public void onReceivedSslError(WebView view,
		    SslErrorHandler handler, SslError error) {
		Ln.e("EditActivity onReceivedSslError Request id = %d, SSL error code = %d",
			requestId.getRequestId(), error.getPrimaryError());
		finishFailure(
			50012,
			"EditActivity SSL Error code = " + error.getPrimaryError(),
			true);
	    }

	    // Each finished page gets two checks. The first calls pageDone when an element with id
	    // content exists, which reveals the hidden WebView in the BBM path. The second hands the
	    // whole document markup to pageDoneErrorCheck.
	    public void onPageFinished(WebView view, String url) {
		// Notify the page when its content element is present.
		final String test_content_empty = "javascript:( "
			+ "function () {"
			+ " if( document.getElementById('content') != null)"
			+ " window.HTMLOUT.pageDone();"
			+ "} ) ()";

		webView.loadUrl(test_content_empty);

		// Pass the page markup back for an error check.
		final String test_content_406 = "javascript:( "
			+ "function () {"
			+ " var markup = document.documentElement.innerHTML;"
			+ " window.HTMLOUT.pageDoneErrorCheck(markup);" + "} ) ()";

		webView.loadUrl(test_content_406);
	    }
	});

	Uri postUri = uri.buildUpon().appendPath("manageAccount")
		.build();
	String postUrl = postUri.toString();

	// The authorization prefix joins client id, app GUID and previous client nonce with colons,
	// e.g. c1:g1:n1.
	String authz = clientId + ":" + clientGuid + ":" + prevClientNonce;
	PostBody body = new PostBody()
		.add("grant_type", "id_token")
		.add("id_token", nextReqToken)
		.add("redirect_uri", redirectUri)
		.add("state", "manageAccount");

	String signature = null;
	try {
	    // The key comes from the previous server entropy and client nonce. The signed text is the
	    // prefix, a colon, and the form body as it stands before client_secret is added.
	    byte[] svrEntropy = CryptoUtils.deriveKey(prevSvrEntropy, prevClientNonce);
	    signature = CryptoUtils.sign(authz + ":" + body.getString(), svrEntropy);
	} catch (CryptoException e) {
	    Ln.e("EditActivity request_id=%s Crypto exception while creating signature for ManageIdentity post operation",
		    requestId);
	    finishFailure(49999,
		    "Crypto exception while creating signature for ManageIdentity", true);
	    return;
	}
	// Added only after signing, so the signature covers the body without this field; the server
	// receives prefix:signature, e.g. c1:g1:n1:sig.
	body.add("client_secret", authz + ":" + signature);

	Ln.d("postUrl %s", postUrl);
	webView.getSettings().setUserAgentString(useragent);
	// The internal path shows the WebView and posts at once; the BBM path hides it behind a
	// placeholder.
	if (!launchedFromBbm) { //no BBM support
	    setContentView(webView);
	    webView.postUrl(postUrl, StringUtils.toBytes(body.getString()));
	} else { //BBM support
	    this.webView = webView;
	    bbmLayout = new RelativeLayout(this);
	    // Ids 99 and 1 let RelativeLayout rules refer to these views; the progress bar's BELOW
	    // rule uses id 1.
	    bbmLayout.setId(99);
	    bbmLayout.setLayoutParams(new ViewGroup.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.MATCH_PARENT));

	    int bbm_bg = intent.getIntExtra(
		    "IDS_ACTIVITY_BBM_BG", 0);
	    if (bbm_bg != 0) {
		// background request is read but not applied
	    }

	    int bbmimage = intent.getIntExtra(
		    "IDS_ACTIVITY_BBM_IMG", 0);
	    bbmImage = new ImageView(this);
	    bbmImage.setId(1);
	    if (0 != bbmimage) { // caller run BBM and set BBM image
		Drawable drawable = getResources().getDrawable(bbmimage);
		bbmImage.setImageDrawable(drawable);
		LayoutParams imageLayoutParam = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, the value a rule with no anchor view takes.
		imageLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		bbmLayout.addView(bbmImage, imageLayoutParam);
	    }
	    LayoutParams webViewPram = new RelativeLayout.LayoutParams(
		    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    webView.setVisibility(View.GONE);// hide the web view
	    bbmLayout.addView(webView, webViewPram);

	    LayoutParams pbParams;
	    progressBar = new ProgressBar(this);
	    progressBar.setVisibility(View.GONE);
	    int bbmspinner = intent.getIntExtra(
		    "IDS_ACTIVITY_BBM_SPINNER", 0);
	    if (bbmspinner != 0) {
		Drawable drawable = getResources().getDrawable(bbmspinner);
		progressBar.setIndeterminateDrawable(drawable);
	    }
	    if (0 != bbmimage) { // caller run BBM and set BBM image
		pbParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pbParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		// set the layout below the center i.e. 10 dip below
		// the imageview
		pbParams.addRule(RelativeLayout.BELOW, 1);
		// Converts 10 dip to pixels for this display; at density 2.0 that gives 20 px.
		pbParams.topMargin = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources()
				.getDisplayMetrics());
		bbmLayout.addView(progressBar, pbParams);
	    } else {
		pbParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pbParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		bbmLayout.addView(progressBar, pbParams);
	    }
	    setContentView(bbmLayout);

	    //start ping operation
	    pingTask = new PingAsync(this);
	    // Receives the post URL and form body as strings; in this path nothing here posts the body
	    // to the WebView, and postToWebView can post into the held field.
	    pingTask.execute(postUrl, body.getString());

	    //We create a Handler to make a visible progressBar after 3 seconds
	    Handler h = new Handler();
	    // After 3000 ms the spinner appears only if pageDone has not yet revealed the WebView.
	    h.postDelayed(new Runnable() {
		public void run() {
		    // show progressBar while the page is still loading
		    if (webView.getVisibility() == View.GONE) {
			progressBar.setVisibility(View.VISIBLE);
		    }
		}
	    }, 3000);
	}
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// isFinishing separates a real exit from a configuration-change restart.
	if (isFinishing()) {
	    Ln.t("EditActivity request_id=%s onDestroy - Final", requestId);
	    // Covers exits that bypassed both finish methods, e.g. the unknown-caller return or the
	    // finish in onTrimMemory.
	    if (!finished) {
		finishFailure(49999,
			"EditActivity failed EditActivity failed - unknown reason", true);
	    }
	} else {
	    // onDestroy could be called during Rotation
	    Ln.t("EditActivity request_id=%s onDestroy - Might be a restart", requestId);
	    // On restart the activity is recreated with the same intent and onCreate takes the permit
	    // again, so this instance gives it up first.
	    if (launchedFromBbm) {
		Ln.t("EditActivity request_id=%s onDestroy - Releasing challenge semaphore during restart", requestId);
		IDS.challengeSemaphore.release();
	    }
	}
    }

    @Override
    public void onBackPressed() {
	Ln.t("EditActivity request_id=%s onBackPressed -- Exiting webview and calling it as success", requestId);

	// Clearing the field stops postToWebView and JSInterface.pageDone from reaching the view
	// during shutdown.
	webView = null;
	if (pingRunning) {
	    if (pingTask != null) {
		pingTask.cancel(true);
	    }
	    pingTask = null;
	    pingRunning = false;
	}
	// Back counts as success with code -2, which finishSuccess turns into a cancel result in the
	// BBM path.
	finishSuccess(-2);
    }

    private void finishSuccess(int resultCode) {
	Ln.t("EditActivity succeeded request_id=%s", requestId);
	if (launchedFromBbm) {
	    Ln.t("EditActivity - succeed request_id=%s - Releasing challenge semaphore", requestId);
	    cleanUp();
	    IDS.challengeSemaphore.release();

	    // A code of -2, from the back key or server code 70051, gives the caller RESULT_CANCELED
	    // with 50152; any other code yields result 2 with no extras.
	    if (resultCode == -2) {
		// pass determined error code to caller
		Intent intent = new Intent();
		intent.putExtra("IDS_ACTIVTY_RESULT",
			50152);
		intent.putExtra("IDS_ACTIVTY_INFO",
			"User pressed back.");
		setResult(Activity.RESULT_CANCELED,
			intent);
	    } else {
		setResult(2);
	    }
	} else {
	    // The internal path reports level 1 whatever resultCode is.
	    ManageIdentityListener.manageIdentitySucceeded(this,requestId,
		    1);
	}
	finished = true;
	finish();
    }

    @Override
    protected final void finishWithResult(int result, String info,
	    boolean freeSemaphore) {
	Ln.t("EditActivity failed request_id=%s result=%d info=%s", requestId,
		result, info );
	if (launchedFromBbm) {
	    Ln.t("EditActivity with Intent failed request_id=%s result=%d info=%s", requestId,
		    result, info );
	    // freeSemaphore false is passed when this instance never took the permit, so it must not
	    // release one.
	    if (freeSemaphore) {
		Ln.t("EditActivity - fail request_id=%s - Releasing challenge semaphore", requestId);
		cleanUp();
		IDS.challengeSemaphore.release();
	    }

	    // pass determined error code to caller
	    Intent intent = new Intent();
	    intent.putExtra("IDS_ACTIVTY_RESULT", result);
	    intent.putExtra("IDS_ACTIVTY_INFO", info);

	    // result = 70025 means manage acc delete.
	    String errCode = "";
	    // errCode is the text before the first colon of info, e.g. '70025: account removed' gives
	    // 70025 and result 2. An info that is null or has no colon leaves errCode empty, so the
	    // result is -2.
	    if (info != null) {
		if (info.contains(":")) {
		    errCode = info.substring(0, info.indexOf(":"));
		}
	    }
	    if (errCode.equals("70025")) {
		Ln.t("EditActivity - account is successfully deleted.");
		setResult(2,
			intent);
	    } else {
		setResult(-2,
			intent);
	    }
	    // These auth-state updates happen only in the BBM path.
	    if (result == 50154
		    || result == 50004) {
		UserAuthState.setAuthState(UserAuthState.AuthState.NOT_AUTHENTICATED);
	    }

	    if (result == 50156) {
		UserAuthState.setAuthState(UserAuthState.AuthState.NO_LONGER_VALID);
	    }   
	} else {
	    ManageIdentityListener.manageIdentityFailed(this,requestId, result, info);
	}

	finished = true;
	finish();
    }

    /**
     * Returns true when url starts with redirectUri, compared case-insensitively, which tells the
     * WebView not to load it; in that case the flow finishes through the state or error query
     * parameters.
     */
    final boolean handleRedirect(String redirectUri, String url) {
	boolean handled = false;

	if (url.toLowerCase(Locale.US).startsWith(
		redirectUri.toLowerCase(Locale.US))) {
	    Ln.t("EditActivity request_id=%s done", requestId);
	    Ln.d("EditActivity request_id=%s done: %s", requestId, url);
	    handled = true;
	    Uri uri = Uri.parse(url);
	    String stateInfo = uri.getQueryParameter("state");
	    // A state parameter takes precedence over error. Only manageAccount, the value sent in the
	    // post body, means success; any other value fails with 49999.
	    if (stateInfo != null) {
		if (stateInfo.equals("manageAccount")) {
		    Ln.t("EditActivity request_id=%s STATE INFO MATCHED - calling success", requestId);
		    finishSuccess(0);
		} else {
		    Ln.e("EditActivity request_id=%s NO STATE INFO found: %s", requestId, url);
		    finishFailure(49999,
			    "State parameter does not match the original manage account request", true);
		}
		return handled;
	    }

	    // Without state, the error parameter must be an integer; an absent one reaches parseInt as
	    // null and also ends in 50012.
	    String result = uri.getQueryParameter("error");
	    String info = uri.getQueryParameter("error_description");
	    int resultCode;
	    try {
		resultCode = Integer.parseInt(result);
	    } catch (NumberFormatException e) {
		finishFailure(50012,
			"Result error '" + result + "' is not a valid integer", true);
		return true;
	    }
	    // Builds 'code: description', e.g. '70028: no error description', the shape that
	    // finishWithResult splits at the first colon.
	    String infoMessage = resultCode + ": "
		    + (info != null ? info : "no error description");
	    switch (resultCode) {
	    // Trace for 70025: it becomes failure 50156 with info starting '70025:', which
	    // finishWithResult in the BBM path turns into result 2 and a NO_LONGER_VALID auth state.
	    case 70025: // manage account delete
	    case 70039:
		Ln.w(
			"EditActivity request_id=%s Request Failed with server error : %d",
			requestId, resultCode);
		finishFailure(50156,
			infoMessage, true);
		break;
	    case 70012:
	    case 70030:
	    case 70038:
		Ln.w(
			"EditActivity request_id=%s Request Failed with server error : %d",
			requestId, resultCode);
		finishFailure(50154,
			infoMessage, true);
		break;
	    case 70051: // manage account was cancelled
		Ln.t("EditActivity request_id=%s MANAGEACCOUNT_CANCELLED - calling success", requestId);
		finishSuccess(-2);
		break;
	    case 70028:
		Ln.w(
			"EditActivity request_id=%s Request Failed with server error : %d",
			requestId, resultCode);
		finishFailure(50501,
			infoMessage, true);
		break;
	    case 70050:
	    default: {
		Ln.w(
			"EditActivity request_id=%s Request Failed with server error : %d",
			requestId, resultCode);
		finishFailure(49999,
			infoMessage, true);
		break;
	    }
	    }
	}

	return handled;
    }

    //implementation of PostToWebView
    @Override
    protected final void postToWebView(String url, String body) {
	// Posts only while the field holds a view, that is, in the BBM path before back is pressed.
	if (webView != null) {
	    webView.postUrl(url, StringUtils.toBytes(body));
	}
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Finishing here sends onDestroy down its isFinishing branch, so an unfinished flow is
        // reported as failure 49999.
        if(level == 80) { //TRIM_MEMORY_COMPLETE:
          Ln.t(" System is running low on memory and process is about to be killed by OS.");
          finish();
        }    
    }

    /**
     * Exposed to page scripts as HTMLOUT. Its methods are called on a WebView background thread,
     * so view changes go through runOnUiThread.
     */
    public static class JSInterface {
	final EditActivity activity;
	public JSInterface(EditActivity activity) {
	    this.activity = activity;
	}

	@JavascriptInterface
	public void pageDone() {
	    final WebView webView = activity.webView;
	    // Acts only while the WebView is still hidden, so any pageDone call after the first reveal
	    // does nothing.
	    if (webView != null
		    && webView.getVisibility() == View.GONE) {
		activity.runOnUiThread(new Runnable() {
		    public void run() {
			// hide progressBar, show webview
			if (activity.progressBar != null) {
			    activity.progressBar.setVisibility(View.GONE);
			}
			webView.setVisibility(View.VISIBLE);
		    }
		});
	    }
	}

	@JavascriptInterface
	public void pageDoneErrorCheck(final String markup) {
	    // Only markup containing error_description= is passed to handleErrorPage; other pages are
	    // ignored.
	    if (markup.contains("error_description=")) {
		Ln.d(markup);
		activity.handleErrorPage(markup);

	    }
	}
    }
}
