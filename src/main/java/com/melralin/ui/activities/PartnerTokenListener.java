/*
 * Collects up to two tokens from protocol responses before loading the partner web view. Each
 * response is matched to this request by its cookie: a partner-token response stores its token,
 * and a web-access response stores the webToken from its nested response object. Once every token
 * flagged as needed is present, the listener unregisters from the ads-model connection, hides the
 * loading view and loads the URL with any partner token appended. A JSON or null error instead
 * unregisters from the client's connection and shows a load error.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.net.Uri;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.UserDataModel;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONException;
import org.json.JSONObject;

final class PartnerTokenListener implements Listener {

    final PartnerWebViewActivity activity;

    final String partnerCookie;
    final String paypalCookie;

    /**
     * These flags decide which tokens must arrive; a false flag means that token is never waited
     * for.
     */
    final boolean needPartnerToken;
    final boolean needWebToken;

    /**
     * Both token fields start null, are filled by whichever matching response arrives, and stay
     * set across later calls.
     */
    String partnerToken;

    final String url;
    String webToken;

    final UserDataModel client;

    PartnerTokenListener(PartnerWebViewActivity activity,
                         String partnerCookie,
                         String paypalCookie,
                         boolean needPartnerToken,
                         boolean needWebToken,
                         String url,
                         UserDataModel client) {
        this.activity = activity;
        this.partnerCookie = partnerCookie;
        this.paypalCookie = paypalCookie;
        this.needPartnerToken = needPartnerToken;
        this.needWebToken = needWebToken;
        this.url = url;
        this.client =  client;

        this.webToken = null;
        this.partnerToken = null;
    }

    @Override
    public void onMessage(ProtocolMessage msg) {
        try {
            // Record whichever token this response carries

            if (msg.key.equals("generatePartnerTokenResponse")
                    && partnerCookie.equals(msg.body.get("cookie"))) {
                partnerToken = msg.body.get("token").toString();
                AppLog.logInfo("We have the partnertoken");

            } else if (msg.key.equals("webAccessTokenResponse")
                    && paypalCookie.equals(msg.body.get("cookie"))) {
                JSONObject response = msg.body.getJSONObject("response");
                webToken = response.get("webToken").toString();
                AppLog.logInfo("We have the paypalToken");
            }

            // If no partner token is needed or needed and received
            if ((needPartnerToken && partnerToken != null) || (needPartnerToken == false)) {
                // and no paypal token is needed or needed and received
                if ((needWebToken && webToken != null) || (needWebToken == false)) {

                    AppLog.logInfo("got what we need, loading web view");

                    // add the partner token to the url
                    Uri uri = Uri.parse(url);
                    // appendQueryParameter adds ?token=... to a URL without a query and &token=...
                    // to one that already has a query; without a partner token the URL is left as
                    // it was.
                    Uri.Builder builder = uri.buildUpon();
                    if (partnerToken != null) {
                        builder.appendQueryParameter("token", partnerToken);
                    }

                    // No longer need to listen for partner or paypaltoken
                    Alaskaki.getAdsModel().connection.removeListener(this);

                    // Load the webview with url and optional paypal token
                    activity.loadingContainer.setVisibility(View.GONE);
                    PartnerWebViewActivity.loadWithToken(activity, builder.toString(), webToken);
                }
            }
        } catch (JSONException | NullPointerException je) {
            AppLog.logError(je);
            client.connection.removeListener(this);
            activity.loadingContainer.setVisibility(View.GONE);
            activity.showLoadError();
        }
    }

    @Override
    public void onDisconnected() {
    }

}
