/*
 * Builds a WebView that starts restricted. configure runs from every constructor: it allows
 * third-party cookies on API 21+, reads launchUrlAsIntent from a styled attribute, and installs
 * the BbmWebViewClient and BbmWebChromeClient. It also turns off file access, app cache,
 * geolocation, databases, plugins and JavaScript. Later changes go through setFeature, whose
 * numeric codes each map to one setting. prepareForShow uses it to turn JavaScript, overview mode
 * and wide viewport back on before showing the view. addJavascriptInterface registers nothing, and
 * evaluateJavascript takes an alert-based route below API 19.
 */
package com.melralin.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import com.melralin.Attrs;
import com.melralin.BbmLog;
import com.melralin.util.CommonUtils;

/**
 * A simple wrapper for {@link WebView} that provides all necessary hooks to in-App pages
 */
public class BbmWebView extends WebView {

    /**
     * Seeded with https by configure and extended by addSupportedScheme. getSupportedSchemeList
     * hands out this same list, not a copy.
     */
    private List<String> supportedSchemes = new ArrayList<>();
    private WebSettings settings;
    /**
     * Changed only through feature code 170, and reset to false by configure.
     */
    boolean featureFlag = false;
    /**
     * Stored by evaluateJavascript below API 19, for whatever reads the alert result; this class
     * does not invoke it.
     */
    ValueCallback<String> javascriptCallback;
    CustomViewListener chromeClient;

    /**
     * Taken from attribute index 0 when attributes are given, or set later through
     * setLaunchUrlAsIntent.
     */
    boolean launchUrlAsIntent = false;
    private boolean isTextEditor = true;

    public BbmWebView(Context context) {
        super(context);
        configure(context, null);
    }

    public BbmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(context, attrs);
    }

    public BbmWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configure(context, attrs);
    }

    /**
     * Must run after construction, since configure ends with JavaScript turned off.
     */
    public static void prepareForShow(BbmWebView webView) {
        webView.setFeature(140, true); // JavaScript
        webView.setFeature(180, true); // overview mode
        webView.setFeature(190, true); // wide viewport

        webView.setVisibility(View.VISIBLE);
        webView.setFocusable(true);
        webView.requestFocus();
    }

    private void configure(Context context, AttributeSet attrs) {

        if (CommonUtils.isSdk21OrLater()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        if (context != null && attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Attrs.BbmWebView, 0, 0);

            try {
                launchUrlAsIntent = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
        }
        // Assigned before any setFeature call, since setFeature works on this field.
        settings = super.getSettings();
        featureFlag = false;
        supportedSchemes.add("https");
        setWebViewClient(new BbmWebViewClient(this, context));
        setWebChromeClient(new BbmWebChromeClient(this));

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        setFeature(100, false); // block network images
        setFeature(110, false); // block network loads
        setFeature(120, true); // built-in zoom controls
        settings.setGeolocationEnabled(false);
        settings.setDatabaseEnabled(false);

        setFeature(130, true); // load images automatically

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }
        settings.setPluginState(WebSettings.PluginState.OFF);

       // JavaScript stays off until prepareForShow or a setFeature call turns it on.
       setFeature(140, false); // JavaScript
       setFeature(150, false); // JavaScript can open windows
    }

    /**
     * On older platforms the script is run through an alert prefixed with
     * "bbm-alert:" and the callback is kept for its result.
     */
    @Override
    public void evaluateJavascript(String script,
            ValueCallback<String> resultCallback) {
        if (!CommonUtils.isSdk19OrLater()) {
            this.javascriptCallback = resultCallback;
            // The script is wrapped in an alert behind the bbm-alert: prefix. For the script
            // document.title this loads javascript:alert('bbm-alert:' + document.title).
            this.loadUrl(String.format("javascript:alert('%s' + %s)", "bbm-alert:", script));
        } else {
            super.evaluateJavascript(script, resultCallback);
        }
    }

    public void setLaunchUrlAsIntent(boolean l) {
        this.launchUrlAsIntent = l;
    }

    /**
     * Should we display the virtual keyboard.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        // Equal to isTextEditor, except that HTC devices at SDK 15 or lower always report false.
        return !(isTextEditor && CommonUtils.isHtcDevice() && Build.VERSION.SDK_INT <= 15)
                && isTextEditor;
    }

    public void setIsTextEditor(boolean isTextEditor) {
        this.isTextEditor = isTextEditor;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // JavaScript interfaces are intentionally not supported
    }


    /**
     * Applies a single web view setting, selected by its feature code.
     */
    public final void setFeature(int feature, boolean value) {
        // Codes match the inline notes in configure and prepareForShow. Code 160 switches between
        // no-cache and default loading, and unknown codes are ignored.
        switch (feature) {
            case 100:
                settings.setBlockNetworkImage(value);
                break;
            case 110:
                settings.setBlockNetworkLoads(value);
                break;
            case 120:
                settings.setBuiltInZoomControls(value);
                break;
            case 130:
                settings.setLoadsImagesAutomatically(value);
                break;
            case 140:
                settings.setJavaScriptEnabled(value);
                break;
            case 150:
                settings.setJavaScriptCanOpenWindowsAutomatically(value);
                break;
            case 160:
                settings.setCacheMode(value ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
                break;
            case 170:
                this.featureFlag = value;
                break;
            case 180:
                settings.setLoadWithOverviewMode(value);
                break;
            case 190:
                settings.setUseWideViewPort(value);
                break;
            case 200:
                settings.setDomStorageEnabled(value);
                break;
        }
    }

    public List<String> getSupportedSchemeList() {
        return this.supportedSchemes;
    }

    /**
     * Adds a scheme to the supported scheme list, unless it is empty or
     * already present.
     *
     * @param scheme Custom scheme name.
     */
    public final void addSupportedScheme(final String scheme) {
        // Keeps the list free of empty entries and duplicates.
        if (TextUtils.isEmpty(scheme) || supportedSchemes.contains(scheme)) {
            return;
        }
        this.supportedSchemes.add(scheme);
    }

    public static String getUserAgent(Context context) {
        if (CommonUtils.isSdk17OrLater()) {
            try {
                // From API 17 the platform default agent is used, and any failure falls through to
                // the routes below.
                return WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                BbmLog.logWarning("getDefaultUserAgent failed: ignoring and trying another method as this is expected on some devices");
                BbmLog.logError(e);
                // continue to method below
            }
        }

        String userAgent;
        try {
            // Reaches the hidden WebSettings constructor by reflection and restores its
            // accessibility afterwards. If anything in this route throws, a full WebView is
            // created just to read its agent string.
            Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
            constructor.setAccessible(true);
            try {
                WebSettings settings = constructor.newInstance(context, null);
                userAgent = settings.getUserAgentString();
            } finally {
                constructor.setAccessible(false);
            }
        } catch (Exception e) {
            // This creates new WebView instance also
            WebView webView = new WebView(context);
            userAgent = webView.getSettings().getUserAgentString();
        }

        return userAgent;
    }
    /**
     * Kept separately from the BbmWebChromeClient installed in configure; this class does not call
     * it.
     */
    public void setBbmChromeClient(CustomViewListener chromeClient) {
        this.chromeClient = chromeClient;
    }

}
