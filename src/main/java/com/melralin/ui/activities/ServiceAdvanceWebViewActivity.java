/*
 * Opens a web page inside the app, with options taken from intent extras. start packs the caller's
 * flags into the intent; it merges the two full-screen flags into one and allows the exit prompt
 * only for a customer-service entry. onCreate reads those extras back to set up the toolbar,
 * JavaScript, zoom and URL. Back first walks the WebView's own history, then either shows the
 * prompt, whose OK button goes to ServiceCancelListener, or leaves normally. onDestroy destroys
 * and nulls the WebView, and onBackPressed and cancelPendingService check for null.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;

/**
 * A service's or channel's web page inside the app. Leaving a customer-service page asks first,
 * since that abandons the service flow.
 */
public class ServiceAdvanceWebViewActivity extends ChildActivity {
    WebView webView;
    /**
     * Read once in onCreate; true only when start was given both customerServiceEntry and
     * confirmExit.
     */
    private boolean confirmExit;

    public ServiceAdvanceWebViewActivity() {
        super(MainActivity.class);
    }

    public static void start(Context context, String url, String serviceName, boolean fullScreenOnly, boolean hideTitle, boolean allowZoom,
            boolean enableJavaScript, boolean fullScreenDefault, boolean customerServiceEntry, boolean confirmExit) {
        Intent intent = new Intent(context, ServiceAdvanceWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("serviceName", serviceName);
        // Full screen when either flag is set; for example, fullScreenOnly false with
        // fullScreenDefault true still hides the toolbar.
        intent.putExtra("fullScreen", fullScreenOnly || fullScreenDefault);
        intent.putExtra("hideTitle", hideTitle);
        intent.putExtra("allowZoom", allowZoom);
        intent.putExtra("enableJavaScript", enableJavaScript);
        intent.putExtra("confirmExit", customerServiceEntry && confirmExit);
        // Starting an activity from a context that is not an Activity, such as the application or
        // a service, requires FLAG_ACTIVITY_NEW_TASK; without it Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(R.layout.activity_service_web_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        String serviceName = intent.getStringExtra("serviceName");
        // The title is empty when hideTitle is set or no service name was given; hideTitle false
        // with the name "Help" shows "Help".
        setupToolbar(toolbar, intent.getBooleanExtra("hideTitle", false) || serviceName == null ? "" : serviceName);
        if (intent.getBooleanExtra("fullScreen", false)) {
            toolbar.setVisibility(View.GONE);
        }
        confirmExit = intent.getBooleanExtra("confirmExit", false);
        webView = (WebView) findViewById(R.id.service_web_view);
        // JavaScript and zoom both stay off when their extra is missing.
        webView.getSettings().setJavaScriptEnabled(intent.getBooleanExtra("enableJavaScript", false));
        webView.getSettings().setBuiltInZoomControls(intent.getBooleanExtra("allowZoom", false));
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; the prompt or normal back applies only at the
        // start of that history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (confirmExit) {
            new android.support.v7.app.AlertDialog.Builder(this, R.style.BBMAppTheme_dialog)
                    .setMessage(R.string.cancel)
                    .setPositiveButton(R.string.ok, new ServiceCancelListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // destroy releases the WebView's resources; nulling the field makes later back presses and
        // cancelPendingService skip it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Stops the page's work in progress.
     */
    static void cancelPendingService(ServiceAdvanceWebViewActivity activity) {
        // Does nothing once onDestroy has run.
        if (activity.webView != null) {
            activity.webView.stopLoading();
        }
    }
}
