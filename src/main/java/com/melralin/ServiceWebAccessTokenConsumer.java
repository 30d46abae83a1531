/*
 * Turns a serviceWebAccessTokenResponse from the protocol connection into a web cookie and reports
 * the outcome to a callback. The constructor adds this object as a listener on the connection, and
 * onMessage ignores other keys. A service error string is reported as it is. GeneralError is
 * reported when the token, domain or path is empty or the cookie cannot be set. Otherwise the
 * token is stored in a Secure cookie through CookieManager and null is reported for success. The
 * callback is assigned from outside through the public _callback field and receives at most one
 * result per assignment.
 */
package com.melralin;

import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.melralin.messages.ProtocolConnection;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.d.lists.StringCallback;
import com.melralin.util.CommonUtils;

import java.lang.ref.WeakReference;

/**
 * Listener for receiving the service web access token
 */
public final class ServiceWebAccessTokenConsumer implements Listener {

    public final ProtocolConnection _connection;
    private static final String TAG = "ServiceWebAccessTokenConsumer";

    /**
     * Held weakly, so a callback that has been collected simply misses the result. It is cleared
     * after delivery, so a fresh reference is needed before each request that expects a reply.
     */
    public WeakReference<StringCallback> _callback;

    public ServiceWebAccessTokenConsumer(ProtocolConnection connection) {
        this._connection = connection;
        _connection.addListener(this);
    }

    @Override
    public void onMessage(ProtocolMessage message) {
        if ((message != null) && (message.key != null) && ("serviceWebAccessTokenResponse".equals(message.key))) {
            // optString returns "" when there is no error field, which is the success case.
            final String error = message.body.optString("error");
            // Hey, we got an error
            if (!error.isEmpty()) {
                BbmLog.logDebug("%sFailed to get the service web access token, error=%s", TAG + ": ", error);
                notifyResult(error);
            } else {
                final String token = message.body.optString("accessToken");
                final String cookieDomain = message.body.optString("cookieDomain");
                final String cookiePath = message.body.optString("cookiePath");

                // All three fields are required. The log shows only whether the token was present,
                // never its value.
                if (token.isEmpty() || cookieDomain.isEmpty() || cookiePath.isEmpty()) {
                    BbmLog.logError("%sFailed to set service web access token cookie due to invalid response," +
                    		"token=%s cookieDomain=%s cookiePath=%s", TAG + ": ", token.isEmpty() ? "" : "<redacted>",
                    		cookieDomain, cookiePath);

                    // We failed to set the service token cookie, so we will just notify it.
                    notifyResult("GeneralError");
                    return;
                }

                try {
                    CookieSyncManager cookieSync = null;
                    // Below LOLLIPOP a CookieSyncManager is created here for the later sync. On
                    // newer versions it stays null, and the later branch relies on
                    // CommonUtils.isSdk21OrLater.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        cookieSync = CookieSyncManager.createInstance(Alaskaki.getInstance());
                    }

                    // removeSessionCookie clears every session cookie in the WebView cookie store,
                    // not just an earlier token cookie.
                    final CookieManager cookieManager = CookieManager.getInstance();
                    // Make sure accepting the cookie before setting the token cookie
                    cookieManager.removeSessionCookie();
                    cookieManager.setAcceptCookie(true);

                    final String incomingUri = "https://" + cookieDomain + cookiePath;

                    final Uri uri = Uri.parse(incomingUri);

                    // A string with no parsable host falls through to the GeneralError branch
                    // below.
                    if ((uri != null) && (uri.getHost() != null)) {
                        BbmLog.logDebug("%sCreate URL for setting the cookie %s", TAG + ": ", uri);

                        // Craft the cookie.
                        final String cookie = String.format("t=%s; Domain=%s; Path=%s; Secure",
                                token, cookieDomain, cookiePath);

                        // The cookie is named t and carries Domain, Path and Secure attributes, so
                        // it is sent only over HTTPS to that domain and path.
                        cookieManager.setCookie(uri.toString(), cookie);
                        // The cookie is persisted through the sync manager on older versions, or
                        // through flush on newer ones.
                        if (cookieSync != null) {
                            cookieSync.startSync();
                        } else if (CommonUtils.isSdk21OrLater()) {
                            cookieManager.flush();
                        }

                        BbmLog.logDebug("%sFinished setting cookie for %s", TAG + ": ", uri);
                        notifyResult(null);
                    } else {
                        BbmLog.logError("%sFailed to create a valid URL for setting the cookie %s", TAG + ": ", incomingUri);
                        // We failed to set the service token cookie, so we will just notify it.
                        notifyResult("GeneralError");
                    }
                } catch (UnsupportedOperationException ex) {
                    // An UnsupportedOperationException from the cookie calls is reported as
                    // GeneralError rather than thrown on.
                    BbmLog.logError(ex, "%sFailed to set a cookie with the service web access token", TAG + ": ");
                    // We failed to set the service token cookie, so we will just notify it.
                    notifyResult("GeneralError");
                }
            }
        }
    }

    @Override
    public void onDisconnected() {
    }

    /**
     * Notifies the callback of the operation result and then drops it.
     */
    private void notifyResult(final String result) {
        // Delivers the result only while the referent is alive, then clears the field so later
        // results are dropped. If the referent is already gone, the field is left as it is.
        if (_callback != null) {
            final StringCallback callback = _callback.get();
            if (callback != null) {
                callback.onResult(result);
                _callback = null;
            }
        }
    }
}
