/*
 * Runs a carrier billing purchase inside an embedded web view and reports the outcome to the
 * calling activity as an activity result. onCreate loads the billing page for the content id
 * passed in the intent and sends an Accept-Language header built from the device locale.
 * handleResponseUrl turns the query parameters of the returned URL into a CarrierBillingResult,
 * then shows a dialog or a toast. The result codes are 1000, 1001 and 1002. The progress bar and
 * the resultHandled and backDisabled flags are static, so every instance of this activity shares
 * them.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.store.billing.carrier.CarrierBillingManager;
import com.melralin.store.billing.carrier.CarrierBillingResult;
import com.melralin.ui.BbmWebView;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.util.CommonUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CarrierBillingActivity extends android.support.v4.app.FragmentActivity {
    private LinearLayout mainLayout;
    BaseInfoDialogFragment dialog;
    BbmWebView webView;
    String contentId;
    CarrierBillingResult billingResult;
    /**
     * Static so that the static setProgressVisible can reach it; each onCreate rebinds it to the
     * newest layout.
     */
    private static ProgressBar progressBar;
    /**
     * Cleared in onCreate and set at the end of handleResponseUrl once a result URL has been
     * processed.
     */
    static boolean resultHandled;
    /**
     * Set by onPaymentConfirmed; while it is true, onBackPressed ignores the back key.
     */
    static boolean backDisabled = false;

    /**
     * Parses the result parameters of the billing page and shows the outcome.
     */
    static void handleResponseUrl(CarrierBillingActivity activity, String url) {
        // Each of the four parameters is null when absent. The result object is built before the
        // URL is validated, so billingResult is set even on the unexpected-error branch.
        Uri uri = Uri.parse(url);
        String responseCode = uri.getQueryParameter("ResponseCode");
        String transactionId = uri.getQueryParameter("BangoTransactionId");
        String userId = uri.getQueryParameter("BangoUserId");
        String subscriptionId = uri.getQueryParameter("BangoSubscriptionId");
        activity.billingResult = new CarrierBillingResult(responseCode, transactionId, activity.contentId, userId,
                subscriptionId);
        // A valid response needs at least two query parameters, one of them ResponseCode; for
        // example "?ResponseCode=abc" alone has one parameter and falls through to the
        // unexpected-error dialog.
        if (uri.getQueryParameterNames().size() >= 2 && uri.getQueryParameter("ResponseCode") != null) {
            if (!activity.billingResult.isSuccessful()) {
                // The failure dialog offers Cancel, which dismisses and exits, and Continue,
                // handled by ContinueClickListener; the web view is hidden behind it.
                activity.dialog = BaseInfoDialogFragment.newInstance(true);
                activity.dialog.setMessageRes(R.string.purchase_failed_message);
                activity.dialog.setNegativeButtonRes(R.string.cancel);
                activity.dialog.negativeListener = new DismissAndExitListener(activity);
                activity.dialog.hasPositiveButton = true;
                activity.dialog.setPositiveButtonRes(R.string.button_continue);
                activity.dialog.positiveListener = new ContinueClickListener(activity);
                activity.dialog.showDialog(activity);
                activity.setWebViewHidden(true);
                // The two booleans are false, false here; the success branch passes true, false,
                // and the unexpected branch passes false, true plus the subscription id.
                Alaskaki.getTelemetry().setCarrierBillingResult(responseCode, transactionId, false, false, null);
            } else {
                CommonUtils.showToastWithDuration((Context) activity, activity.getString(R.string.purchase_success_message), 1);
                // Success shows a toast with duration 1 and then finishes through
                // finishWithResult, which returns 1001.
                activity.finishWithResult();
                Alaskaki.getTelemetry().setCarrierBillingResult(responseCode, transactionId, true, false, null);
            }
        } else {
            String message = activity.getString(R.string.purchase_unexpected_error_message);
            activity.dialog = BaseInfoDialogFragment.newInstance(false);
            activity.dialog.setFirstLineText(message);
            activity.dialog.setNegativeButtonRes(R.string.ok);
            // This dialog has only an OK button, which dismisses the dialog and finishes.
            activity.dialog.negativeListener = new DismissAndFinishListener(activity);
            activity.dialog.hasPositiveButton = false;
            activity.dialog.showDialog(activity);
            activity.setWebViewHidden(true);
            Alaskaki.getTelemetry().setCarrierBillingResult(responseCode, transactionId, false, true, subscriptionId);
        }
        resultHandled = true;
    }

    /**
     * Once the confirmation page is reached the back key no longer cancels the flow.
     */
    static void onPaymentConfirmed() {
        backDisabled = true;
    }

    /**
     * Finishes with result code 1000 and attaches billingResult under "bangoResult" only when a
     * result has been parsed.
     */
    static void finishWithBangoResult(CarrierBillingActivity activity) {
        Intent intent = new Intent();
        if (activity.billingResult != null) {
            intent.putExtra("bangoResult", activity.billingResult);
        }
        activity.setResult(1000, intent);
        activity.finish();
    }

    /**
     * Does nothing until some onCreate has bound the bar; hiding uses GONE, so the bar takes no
     * layout space.
     */
    public static void setProgressVisible(boolean show) {
        if (progressBar != null) {
            if (show) {
                progressBar.setVisibility(View.VISIBLE);
            }
            else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carrier_billing);
        // Keeps the soft keyboard hidden when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Reset here because the static flag may still be true from an earlier purchase.
        resultHandled = false;

        progressBar = (ProgressBar) findViewById(R.id.progress_bar_payment);
        setProgressVisible(true);

        mainLayout = (LinearLayout) findViewById(R.id.cb_main_layout);
        // Created in code rather than inflated; it is inserted into the layout further down.
        webView = new BbmWebView(this);

        webView.setVisibility(View.GONE);
        // Makes the web view visible again and keeps the progress bar showing while the page
        // loads.
        setWebViewHidden(false);

        // CookieSyncManager.createInstance has to run before getInstance, which otherwise throws
        // IllegalStateException.
        CookieSyncManager.createInstance(webView.getContext()); 
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
        
        // Add the web view as the first child of the layout
        if(mainLayout!=null) mainLayout.addView(webView, 0);

        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // contentId stays null when the intent carries no extras.
            contentId = extras.getString("bangoContentID");
        }

    
        // Set settings for WebView
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.setWebChromeClient(new CarrierWebChromeClient(this));

        webView.setWebViewClient(new CarrierWebViewClient(this, this));

        Map<String, String> map = new HashMap<String, String>();
        
        String acceptLanguage = "";
        Locale currentLocale = this.getResources().getConfiguration().locale;
        // The header is built only when the locale has a language or a country; otherwise it stays
        // empty and is not sent.
        if(currentLocale!=null && (currentLocale.getLanguage().length() != 0 || currentLocale.getCountry().length() != 0)) {
            // Build the HTTP language header in <lang>-<country> format.
            StringBuilder builder = new StringBuilder(7);
    
            // Java reports Indonesian with the legacy code "in", which is rewritten to "id"; for
            // example, locale in_ID gives "id-ID", and a language-only locale "en" gives "en" with
            // no dash.
            if (currentLocale.getLanguage().equals("in"))  builder.append("id");
            else									builder.append(currentLocale.getLanguage());
            
            if (currentLocale.getCountry().length() > 0)  builder.append('-');		// $NON-NLS-1$
            builder.append(currentLocale.getCountry());
            acceptLanguage = builder.toString();
        }
        BbmLog.logInfo("Locale set for CB request is: "+acceptLanguage);
   
        if (acceptLanguage!=null && !acceptLanguage.isEmpty() )
            map.put("Accept-Language", acceptLanguage);

        // The content id is appended straight to the base URL; concat throws NullPointerException
        // when contentId is null.
        final String url = CarrierBillingManager.getBangoUrl().concat(this.contentId);
        webView.loadUrl(url, map);
    }
       
    @Override
    public void onBackPressed() {
        // Back is ignored after confirmation, or once billingResult holds a non-null resultCode;
        // otherwise the flow is cancelled with result 1002.
        if(backDisabled || (billingResult!=null && billingResult.resultCode != null)) return; // verify if payment was completed:
        // The back key was pressed
        setResult(1002, new Intent());
        finish();
    }

    /**
     * If parameters were set in the Intent, send them back to the calling Activity
     */
    final void finishWithResult() {
        // The code defaults to 1002. A non-empty resultCode attaches the result, and the code
        // becomes 1001 only when the result is successful, so a failed payment returns 1002 with
        // the result extra.
        final Intent intent = new Intent();
        int result = 1002;
        if(billingResult!=null && billingResult.resultCode != null && billingResult.resultCode.length()>0) {
            if(billingResult.isSuccessful()) result = 1001; // billing succeeded
            intent.putExtra("bangoResult", billingResult);
        }
            
        setResult(result, intent);
        // Any open dialog is dismissed before finishing.
        if(dialog!=null) dialog.dismiss();
        finish();
    }

    /**
     * Hiding the web view also hides the progress bar, and showing the web view shows the bar.
     */
    final void setWebViewHidden(final boolean hide){
        setProgressVisible(!hide);
        if (webView != null){
            webView.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }
    
}
