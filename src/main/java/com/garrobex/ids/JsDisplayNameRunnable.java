package com.garrobex.ids;

/**
 * Helper class which loads the javascript url to obtain the display name.
 */
class JsDisplayNameRunnable implements Runnable {
    final LoginWebViewClient client;

    JsDisplayNameRunnable(LoginWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        Ln.d("shouldInterceptRequest calling javascript");
        // On pages without formId:bbmdn the script fails before calling back, so displayName keeps
        // its last value.
        client.activity.webView.loadUrl("javascript:( function () { var displayName = document.getElementById('formId:bbmdn').value; window.HTMLOUT.jsCallback(displayName);} ) ()");
    }
}
