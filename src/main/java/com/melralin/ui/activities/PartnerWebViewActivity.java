/*
 * Shows a partner web page in a WebAppView, using the URL and options carried in the intent
 * extras. If the extras ask for a partner token and/or a web access token, it registers a
 * PartnerTokenListener and sends the requests through the ads model. It then waits behind a
 * loading view until loadWithToken is called. loadWithToken sets the "t" cookie and the Cookie
 * header and loads the page. Leaving through back or the close button opens the app again through
 * OpenInBbmActivity, targeting the current conversation if one was given.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.messages.Listener;
import com.melralin.model.GetWebAccessTokenRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.UserDataModel;
import com.melralin.ui.BbmWebView;
import com.melralin.ui.WebAppView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Activity responsible for creating a WebView and loading a url provided by the
 * partner app.
 * <p>
 * This activity receives in its intent a set of parameter that allows it to
 * decide how to present the activity
 */
public class PartnerWebViewActivity extends Activity {

    /**
     * Set from each non-reload intent. returnToBbm uses it to reopen that conversation.
     */
    private String conversationUri;
    WebAppView webView;
    LinearLayout webContainer;
    LinearLayout loadingContainer;
    private Button closeButton;
    /**
     * At most one listener is kept. It is removed before a new one is created and again in
     * onDestroy.
     */
    Listener partnerListener;

    // Loads the url with the token cookie and shows the web view
    static void loadWithToken(final PartnerWebViewActivity activity, final String url, final String token) {
        BbmLog.logInfo("PartnerWebViewActivity - finish finalUrl: %s", url);
        final CookieManager cookieManager = CookieManager.getInstance();
        // All session cookies are dropped first. The token is then sent both as a stored cookie
        // and as an explicit Cookie header on the first request. With a null token, both the
        // cookie and the header are set to an empty string.
        cookieManager.removeSessionCookie();
        cookieManager.setAcceptCookie(true);
        final Map<String, String> headers = new HashMap<>();
        if (token != null) {
            cookieManager.setCookie(url, "t=" + token);
            headers.put("Cookie", "t=" + token);
        } else {
            cookieManager.setCookie(url, "");
            headers.put("Cookie", "");
        }
        // On API levels below 21, cookies are persisted through CookieSyncManager. From 21 onward,
        // CookieManager.flush does this.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(activity).startSync();
        } else {
            cookieManager.flush();
        }
        activity.webView.loadUrl(url, headers);
        // The web view only becomes visible once the load has been started.
        activity.webContainer.setVisibility(View.VISIBLE);
        activity.loadingContainer.setVisibility(View.GONE);
    }

    static Listener clearPartnerListener(final PartnerWebViewActivity activity) {
        // Only clears the field without unregistering the listener, and always returns null.
        activity.partnerListener = null;
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.partnerListener != null) {
            Alaskaki.getAdsModel().connection.removeListener(this.partnerListener);
            this.partnerListener = null;
        }
    }

    @Override
    public void onCreate(@SuppressWarnings("NonNullParameterReferencedAsNullable") final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Remove the title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setContentView comes after requestWindowFeature because window features must be
        // requested before content is added.
        setContentView(R.layout.activity_partner_web_view);
        this.webContainer = (LinearLayout) findViewById(R.id.partnerWebView);
        this.loadingContainer = (LinearLayout) findViewById(R.id.loading_container);
        this.closeButton = (Button) findViewById(R.id.closePartnerWebViewButton);

        this.closeButton.setOnClickListener(new PartnerWebViewCloseListener(this));

        // This must run before handleIntentExtras so that webView and webContainer are ready when
        // the extras are handled.
        setupWebView();

        if (getIntent() != null) {
            handleIntentExtras(getIntent().getExtras());
        }
    }

    /**
     * Replaces any existing web view with a new one. Each non-reload intent therefore starts from
     * a fresh view without the previous page's state.
     */
    private void setupWebView() {
        if (this.webView != null) {
            this.webContainer.removeView(this.webView);
        }
        this.webView = new WebAppView(this);
        BbmWebView.prepareForShow(this.webView);
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.webView.setLayoutParams(layoutParams);
        this.webContainer.addView(this.webView);
    }

    final void showLoadError() {
        this.loadingContainer.setVisibility(View.GONE);

        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.BBMAppTheme_dialog).setMessage(getString(R.string.partner_app_general_error_dialog_message)).setNegativeButton(R.string.partner_app_register_failed_dialog_button,
                                                                                                                                       new PartnerWebViewCancelListener(this))
                .create();

        // The dialog can only be dismissed through its button, not by touching outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        // setIntent is not called here, so getIntent() in returnToBbm still returns the intent the
        // activity was created with.
        if (intent != null) {
            handleIntentExtras(intent.getExtras());
        }
    }

    private void handleIntentExtras(final Bundle extra) {

        if (extra != null) {
            // Any value under "rwv" counts. When a view already exists, it is simply reloaded and
            // all other extras are ignored.
            if ((extra.getString("rwv") != null) && (this.webView != null)) {

                this.webView.reload();
            } else {
                setupWebView();

                this.conversationUri = extra.getString("conversationUri");

                if (this.webView != null) {
                    this.webView.loadUrl("about:blank");
                }
                // INVISIBLE hides the web content but keeps its layout space while the loading
                // view is shown.
                this.webContainer.setVisibility(View.INVISIBLE);
                this.loadingContainer.setVisibility(View.VISIBLE);

                // Fresh random values are generated for each intent and passed both to the
                // outgoing requests and to the listener.
                final String phoneCookie = UUID.randomUUID().toString();
                final String paypalCookie = UUID.randomUUID().toString();

                // need to request partner token first
                final boolean needRegister = extra.getBoolean("partnerToken");

                // need to request paypal access token first
                final boolean needPaypalAuth = extra.getBoolean("paypalToken");

                final String initialUrl = extra.getString("initialUrl");

                // Without a URL, no token request is sent; only the error dialog is shown.
                if (initialUrl == null) {
                    showLoadError();
                    return;
                }

                final String appId = extra.getString("appId");

                BbmLog.logInfo("Starting the PartnerWebview, %s , %s", needRegister, needPaypalAuth);

                final UserDataModel adsModel = Alaskaki.getAdsModel();

                // Any listener left from an earlier intent is removed before a new one is created
                // for this intent.
                if (this.partnerListener != null) {
                    adsModel.connection.removeListener(this.partnerListener);
                    this.partnerListener = null;
                }

                if (needRegister || needPaypalAuth) {
                    // The listener is registered before the requests are sent. If neither token is
                    // needed, the page loads at once with an empty cookie.
                    this.partnerListener = new PartnerTokenListener(this, phoneCookie, paypalCookie, needRegister, needPaypalAuth, initialUrl, adsModel);
                    Alaskaki.getMessageStore().addListener(this.partnerListener);
                    if (needRegister) {
                        adsModel.register(MessageFactory.generatePartnerToken(appId).setCookie(phoneCookie));
                    }

                    if (needPaypalAuth) {
                        adsModel.register(new GetWebAccessTokenRequest().setCookie(paypalCookie));
                    }

                } else {
                    loadWithToken(this, initialUrl, null);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // returnToBbm already calls finish(), and the base back handling runs afterwards.
        returnToBbm();
        super.onBackPressed();
    }

    final void returnToBbm() {
        Intent backIntent;
        if (this.getIntent() != null) {
            if (this.conversationUri != null) {
                final Uri.Builder uriBuilder = Uri.parse("bbmi:///api/openConversation").buildUpon();
                uriBuilder.appendQueryParameter("conversationUri", this.conversationUri);

                backIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriBuilder.toString()), this, OpenInBbmActivity.class);
            } else {
                backIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("bbmi:///"), this, OpenInBbmActivity.class);
            }
        } else {
            backIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("bbmi:///"), this, OpenInBbmActivity.class);
        }

        startActivity(backIntent);
        finish();
    }

}
