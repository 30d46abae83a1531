/*
 * Shows a URL inside the app in a BbmWebView built in code. Through the static openUrl, it also
 * decides for any caller whether a link goes to an internal service web view, to this activity or
 * to another app through ACTION_VIEW. onCreate attaches the web view, loads the "browser_url"
 * extra and sets up the toolbar, whose menu drives back, forward, reload, open externally and copy
 * link. Full-screen video is moved into a separate container by showCustomView and hideCustomView,
 * and the inFullScreen flag they set steers configuration changes and the back key. A static
 * ObservableMonitor shared by all instances starts on class load, stops in onPause and onDestroy,
 * and is restarted or rebuilt in onResume; selectContactForAppMessage opens a one-contact picker
 * with request code 103, whose result onActivityResult forwards to MainActivity.sendTpaMessage.
 */
package com.melralin.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.services.ServiceUtils;
import com.melralin.ui.BbmWebView;
import com.melralin.ui.CustomViewListener;
import com.melralin.util.JsonArrayStringMatcher;
import com.melralin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Browser activity provides a web view to render URLs in-app.
 */
public class BrowserActivity extends ChildActivity implements CustomViewListener {

    /**
     * Lowest SDK level at which openUrl opens links here; below it every link goes out through an
     * implicit intent. The field is static and not final, so package code can change it for all
     * later calls.
     */
    static int inAppBrowserMinSdk = 19;

    protected BbmWebView webView;
    protected Toolbar toolbar;
    ProgressBar progressBar;
    private FrameLayout fullScreenContainer;
    /**
     * Callback handed over with the custom view; hideCustomView calls onCustomViewHidden on it so
     * the web view is told the full-screen view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    boolean inFullScreen;

    Handler handler;
    /**
     * Pending posts of this runnable are removed from the decor view in hideCustomView and
     * onPause, so it cannot hide the bars after full screen ends or the activity pauses.
     */
    final Runnable hideSystemUiRunnable = new HideSystemUiRunnable(this);

    /**
     * Set by showProgress at the start of each navigation and cleared only through clearLoading.
     */
    boolean loading = false;
    boolean pendingFlag;

    /**
     * Both flags come from intent extras of the same name and default to false when absent.
     */
    boolean internalStoreLinking;
    boolean keepInternalBrowser;

    /**
     * Static, so one monitor is shared by every instance; onDestroy of any instance stops it and
     * sets it to null.
     */
    private static ObservableMonitor webLifecycle;

    static {
        // Runs when the class is initialised, which a call to the static openUrl also triggers, so
        // the monitor can be running before any activity exists.
        webLifecycle = new UiSettingsMonitorTask();
        webLifecycle.start();
    }

    /**
     * Hides the status and navigation bars while laying content out as if they were already gone,
     * so the page does not shift when the bars come and go; showCustomView and
     * onConfigurationChanged apply the same flag set inline.
     */
    static void hideSystemUi(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Clears the loading flag and always returns false.
     */
    static boolean clearLoading(BrowserActivity activity) {
        activity.loading = false;
        return false;
    }

    /**
     * Package-level access to the private exclusion check used by openUrl.
     */
    static boolean isExcludedUrl(String urlString) {
        return onResult(urlString);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_browser);
        // Bound to the looper of the thread running onCreate, the main thread.
        handler = new Handler(Looper.myLooper());

        internalStoreLinking = getIntent().getBooleanExtra("internalStoreLinking", false);
        keepInternalBrowser = getIntent().getBooleanExtra("keepInternalBrowser", false);

        LinearLayout layout = (LinearLayout) findViewById(R.id.browser_layout);

        toolbar = (Toolbar) findViewById(R.id.browser_toolbar);
        setupToolbarFull(toolbar, "", false, false);
        showCloseIcon();

        fullScreenContainer = (FrameLayout) findViewById(R.id.fullScreenVideoContainer);

        // initialize bbm webview
        webView = new BbmWebView(this);
        webView.setIsTextEditor(false);
        BbmWebView.prepareForShow(webView);
        webView.setFeature(200, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        layout.addView(webView);
        // This activity is passed as the CustomViewListener, the interface behind showCustomView
        // and hideCustomView below.
        webView.setBbmChromeClient(this);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, decorView));
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The progress bar is reset and loading is set before the first load starts.
        showProgress();
        loadUrl(getIntent().getStringExtra("browser_url"));
        webView.setDownloadListener(new BrowserDownloadListener(this));

    }

    @Override
    public final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // The container is cleared first so it holds only the newest custom view; the flags hide
        // both system bars, and the callback is kept for hideCustomView.
        fullScreenContainer.removeAllViews();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        fullScreenContainer.setVisibility(View.VISIBLE);
        fullScreenContainer.addView(view);
        this.customViewCallback = callback;
        inFullScreen = true;
    }

    @Override
    public final void hideCustomView() {
        // Undoes showCustomView: clears the flag and container, notifies the stored callback if
        // there is one, cancels any pending hide of the system UI and makes the bars visible
        // again.
        inFullScreen = false;
        fullScreenContainer.setVisibility(View.GONE);
        fullScreenContainer.removeAllViews();
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        View decorView = getWindow().getDecorView();
        decorView.removeCallbacks(hideSystemUiRunnable);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While full screen, the hide flags are set again on the decor view after every
        // configuration change this activity receives.
        if (inFullScreen) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    protected final void showCloseIcon() {
        toolbar.setNavigationIcon(R.drawable.ic_close);
    }

    /**
     * Logs and returns when either the web view or the URL is null. Otherwise the raw URL becomes
     * the toolbar title, and a new BrowserSslErrorClient is installed before every load.
     */
    protected void loadUrl(String urlStr) {
        if (webView == null) {
            BbmLog.logError("%sWebView should not be null. Failed to load page with url%s", "BrowserActivity: ", urlStr);
            return;
        }

        if (urlStr == null) {
            BbmLog.logError("%sThe url should not be null. Failed to load page with", "BrowserActivity: ");
            return;
        }

        toolbar.setTitle(urlStr);
        webView.setWebViewClient(new BrowserSslErrorClient(this));
        webView.loadUrl(urlStr);
    }

    @Override
    protected void onDestroy() {
        // Stopping and nulling the shared monitor here means the next onResume of any instance
        // builds a new one. The web view is then detached from the layout, its history and cache
        // are cleared, a blank page is loaded and the view is destroyed before the field is
        // nulled.
        super.onDestroy();
        if (webLifecycle != null) {
            webLifecycle.stop();
            webLifecycle = null;
        }
        if (webView != null) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.browser_layout);

            if (layout != null) {
                layout.removeAllViews();
            }
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank"); // clear webview
            webView.destroy();
            webView = null;
            BbmLog.logDebug("BrowserActivity: Destroyed webview");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webLifecycle != null) {
            webLifecycle.stop();
        }

        getWindow().getDecorView().removeCallbacks(hideSystemUiRunnable);

        if (webView != null) {
            // pauseTimers acts on all web views in the process, not just this one; onResume
            // mirrors these steps with resumeTimers and setWebViewTimersEnabled(false).
            webView.pauseTimers();
            ((Alaskaki) this.getApplication()).setWebViewTimersEnabled(true);

            webView.onPause();
            BbmLog.logDebug("BrowserActivity: onPause: paused webview and timers");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If onDestroy of some instance dropped the shared monitor, a new one is built here; after
        // that the null check below always passes and the monitor is started.
        if (webLifecycle == null) {
            webLifecycle = new UiSettingsMonitorTask();
        }
        if (webLifecycle != null) {
            webLifecycle.start();
        }
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
            ((Alaskaki) this.getApplication()).setWebViewTimersEnabled(false);

            BbmLog.logDebug("BrowserActivity: onResume: resumed webview and timers");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The web view's back-forward list is saved into the same bundle and restored from it in
        // onRestoreInstanceState; both rely on webView having been created in onCreate.
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    /**
     * Reads document.title from the page; evaluateJavascript runs asynchronously and hands the
     * result to PageTitleCallback. evaluateJavascript exists from API 19, the value of
     * inAppBrowserMinSdk.
     */
    protected void updateTitle() {
        if (webView != null) {
            // Update page title
            webView.evaluateJavascript("document.title", new PageTitleCallback(this));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Back and forward are enabled and get their normal or disabled icons from the web view's
        // history. Without a web view false is returned, and Android then does not show the menu.
        if (webView != null) {
            setItemEnabled(menu.findItem(R.id.browser_overflow_back), webView.canGoBack());
            setItemEnabled(menu.findItem(R.id.browser_overflow_forward), webView.canGoForward());

            setItemIcon(menu.findItem(R.id.browser_overflow_back), (webView.canGoBack() ? R.drawable.ic_backward : R.drawable.ic_backward_disable));
            setItemIcon(menu.findItem(R.id.browser_overflow_forward), (webView.canGoForward() ? R.drawable.ic_forward : R.drawable.ic_forward_disable));

            return super.onPrepareOptionsMenu(menu);
        } else {
            BbmLog.logWarning("BrowserActivity:  onPrepareOptionsMenu: null web view");
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar  if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_browser, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A missing web view or item is logged and the event is still reported as handled, so the
        // base class never sees it.
        if (webView == null) {
            BbmLog.logWarning("BrowserActivity: ", "onOptionsItemSelected: null web view");
            return true;
        }

        if (item == null) {
            BbmLog.logWarning("BrowserActivity: ", "onOptionsItemSelected: null menu item");
            return true;
        }

        String urlStr;
        switch (item.getItemId()) {
            // Hands the current page to another app through an ACTION_VIEW intent; an empty URL is
            // only logged.
            case R.id.browser_overflow_open:
                urlStr = webView.getUrl();
                if (TextUtils.isEmpty(urlStr)) {
                    BbmLog.logDebug("BrowserActivity: ", "Url is empty, nothing to open");
                } else {
                    BbmLog.logDebug("BrowserActivity: ", "Opening: %s", urlStr);
                    Intent implIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl()));
                    startActivity(implIntent);
                }
                return true;
            case R.id.browser_overflow_copy_link:
                urlStr = webView.getUrl();
                if (TextUtils.isEmpty(urlStr)) {
                    BbmLog.logDebug("BrowserActivity: ", "Url is empty, nothing to copy");
                } else {
                    BbmLog.logDebug("BrowserActivity: ", "Copying: %s", urlStr);

                    ClipboardManager clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip is labelled with the page title and holds the current URL as plain
                    // text.
                    ClipData clip = ClipData.newPlainText(webView.getTitle(), webView.getUrl());
                    clipBoard.setPrimaryClip(clip);
                }
                return true;
            case R.id.browser_overflow_back:
                goBack();
                return true;
            case R.id.browser_overflow_forward:
                // Forward and refresh, like goBack, stop any load in progress and reset the
                // progress bar before navigating.
                webView.stopLoading();
                showProgress();
                webView.goForward();
                return true;
            case R.id.browser_refresh:
                webView.stopLoading();
                showProgress();
                webView.reload();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void goBack() {
        webView.stopLoading();
        showProgress();
        webView.goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen the back key only brings the system bars back and is consumed, leaving
        // the custom view in place. Otherwise it walks back through page history, and the default
        // handling runs only when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inFullScreen) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                return true;
            }
            if (webView != null && webView.canGoBack()) {
                goBack();
                // Consume the back key if the web view can go "back" in its history.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the bar to fully visible, opaque and empty, and marks a load as running.
     */
    final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(1f);
        progressBar.setProgress(0);
        loading = true;
    }

    /**
     * Compiled once on the first exclusion check and kept for the life of the process.
     */
    static JsonArrayStringMatcher excludedUrlPatterns;

    /**
     * Static opener to be used by anything needing to open an url in the
     * browser.
     *
     * @param urlString the url to open
     * @param context   the context used to start the activity
     */
    public static void openUrl(String urlString, Context context) {
        // The checks run in order. An empty URL is logged and dropped, then
        // ServiceUtils.navigateToInternalWebView gets the first chance. Otherwise an implicit
        // ACTION_VIEW intent is used when the SDK is below inAppBrowserMinSdk, the
        // "open_links_externally" preference is on or the URL matches an excluded pattern; in
        // every other case this activity is started with the URL in "browser_url".
        if (TextUtils.isEmpty(urlString)) {
            BbmLog.logError("BrowserActivity: ", "Failed to start OpenInBbmActivity because url is empty; " + "context=" + context);
            return;
        }

        if (ServiceUtils.navigateToInternalWebView(urlString, context)) {
            BbmLog.logDebug("BrowserActivity: Open in app webview for a service");
        } else {
            Uri uri = Uri.parse(urlString);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean openLinksExternally = prefs.getBoolean("open_links_externally", false);

            Intent intent;
            // For example, on SDK 18 this is false, so even an ordinary web page goes to an
            // external app.
            boolean canOpenInBrowserActivity = Build.VERSION.SDK_INT >= BrowserActivity.inAppBrowserMinSdk;
            if (!canOpenInBrowserActivity || openLinksExternally || onResult(urlString)) {
                BbmLog.logInfo("BrowserActivity: canOpenInBrowserActivity is false or urlString is excluded; creating implicit intent");
                intent = new Intent(Intent.ACTION_VIEW, uri);
            } else {
                BbmLog.logDebug("BrowserActivity: Open in app webview");
                intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("browser_url", urlString);
            }
            // NEW_TASK lets a non-activity context start the intent; if no app can handle it, the
            // ActivityNotFoundException is caught and only logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                BbmLog.logError(e, "Failed to start OpenInBbmActivity; " + "context=" + context + " uri=" + uri + " component=" + (intent.getComponent() == null ? "" :
                                intent.getComponent().getClassName())
                );
            }
        }
    }

    /**
     * Returns true when any excluded pattern finds a match; the JSON array is parsed only once
     * into excludedUrlPatterns. The four patterns cover a URL starting with a lowercase scheme
     * plus "://" other than http or https, map and shop links with optional http(s) scheme and www
     * prefix, play store links, and sms, mailto and tel URIs. A link with an ftp scheme matches
     * the first, a maps path on google.com matches the second even without a scheme, and an
     * ordinary https page matches none, so it stays in-app.
     */
    private static boolean onResult(String urlString) {
        if (excludedUrlPatterns == null) {
            // Create the matching patterns from JSON
            String urlPatternsJson = "["
                    + "\"(?!^https?://)(^(?=([a-z][a-z0-9+-.]+://)))\"," // all via scheme
                    + "\"^(https?://)?(www\\.)?(google\\.[a-z]+/maps|goo\\.gl/maps|shop\\.bbm\\.com)($|\\/.*$)\","
                    + "\"^(https?://)?(play\\.google\\.com)($|\\/.*$)\"," // play store
                    + "\"^(sms|mailto|tel):.*$\""
                    + "]";
            excludedUrlPatterns = new JsonArrayStringMatcher(urlPatternsJson);
        }

        for (Pattern pattern : excludedUrlPatterns.patterns) {
            if (pattern.matcher(urlString).find()) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onActivityResult(final int req, final int result, final Intent data) {
        super.onActivityResult(req, result, data);
        BbmLog.logDebug("BrowserActivity: onActivityResult: req=" + req + " result=" + result);
        // Cancelled results stop here; any other result must be OK with request code 103, the code
        // selectContactForAppMessage uses, or it is only logged.
        if (result == RESULT_CANCELED) {
            return;
        }

        if (req == 103 && result == RESULT_OK) {
            final ArrayList<String> uriList = data.getStringArrayListExtra("com.melralin.selectedcontactsuris");
            final ArrayList<String> pinList = data.getStringArrayListExtra("com.melralin.selectedcontactspins");

            // Counts both lists, treating a missing one as empty: two URIs and no PIN list give a
            // total of 2.
            int uriCount = uriList == null ? 0 : uriList.size();
            int totalUserCount = uriCount + (pinList == null ? 0 : pinList.size());

            Bundle passthru = data.getBundleExtra("com.melralin.selectcontact.bundle.passthrough");

            // The passthrough bundle is the one selectContactForAppMessage attached to the picker
            // intent; only its non-empty message, userCustomMessage and appId values are copied
            // on.
            if (passthru != null && !passthru.isEmpty() && totalUserCount > 0) {
                // Retrieve passthrough params
                String message = passthru.getString("message");
                String userCustomMessage = passthru.getString("userCustomMessage");
                String appId = passthru.getString("appId");

                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(message)) {
                    bundle.putString("message", message);
                }
                if (!TextUtils.isEmpty(userCustomMessage)) {
                    bundle.putString("userCustomMessage", userCustomMessage);
                }
                if (!TextUtils.isEmpty(appId)) {
                    bundle.putString("appId", appId);
                }

                // Only the first recipient is forwarded, and a PIN is used only when no URI was
                // picked.
                if (uriList != null && !uriList.isEmpty()) {
                    // Known contact(s)
                    bundle.putString("userUri", uriList.get(0)); // multiple contacts is not supported
                } else if (pinList != null && !pinList.isEmpty()) {
                    // Unknown contact(s)
                    bundle.putString("userPin", pinList.get(0)); // multiple contacts is not supported
                }

                MainActivity.sendTpaMessage(this, bundle);
            } else {
                BbmLog.logError("BrowserActivity: Unexpected " + "bnd = " + passthru + " tot = " + totalUserCount);
            }
        } else {
            BbmLog.logError("BrowserActivity: Unexpected requestCode or resultCode");
        }
    }

    /**
     * Reads the app message from the link and lets the user pick one contact to send it to.
     */
    static void selectContactForAppMessage(BrowserActivity activity, Uri uri, List list) {
        // Only the size of list is checked; its elements are never read.
        if (list.size() == 0) {
            BbmLog.logError("BrowserActivity: Unexpected blank bbm or bbmi link");
        } else {
            String appId = uri.getQueryParameter("appId");
            String messageParam = uri.getQueryParameter("message");
            String userCustomMessageParam = uri.getQueryParameter("userCustomMessage");
            // The message and userCustomMessage parameters pass through StringUtils.sanitize
            // before use, and an empty sanitized message aborts with a logged error; appId is
            // taken as it is.
            String message = StringUtils.sanitize(messageParam);
            String userCustomMessage = StringUtils.sanitize(userCustomMessageParam);
            if (TextUtils.isEmpty(message)) {
                BbmLog.logError("BrowserActivity: Unexpected empty appMessage");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                if (!TextUtils.isEmpty(appId)) {
                    bundle.putString("appId", appId);
                }
                if (!TextUtils.isEmpty(userCustomMessage)) {
                    bundle.putString("userCustomMessage", userCustomMessage);
                }
                Intent intent = new Intent(activity, SelectContactActivity.class);
                intent.putExtra("com.melralin.onlyone", true);
                intent.putExtra("com.melralin.selectcontact.bundle.passthrough", bundle);
                // SINGLE_TOP with CLEAR_TOP reuses a picker already running in the task, clearing
                // activities above it, instead of stacking a new one; the result returns to
                // onActivityResult with code 103.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivityForResult(intent, 103);
            }
        }
    }
}
