/*
 * Logs in with the API key, user id, password, device id and an optional viewer name. On success
 * it reports the access token and expiry to the callback, queues a config fetch when the returned
 * config differs from the stored code, and stores the returned values in the session data. Each
 * kind of failure is reported with its own ServerError code.
 */
package com.briroto.android.core;

import com.briroto.android.hal.StringUtils;

final class LoginRequest extends RequestBase {
    private BrirotoSession session;
    private String apiKey;
    private String deviceId;
    private String userId;
    private String password;
    private String viewer;
    private SessionData account;
    private RouteListener callback;

    private GogoConfigParser response5;

    /**
     * The account parameter is the login id and goes into userId; the account field is the
     * session's data object, read before the parameter is used.
     */
    public LoginRequest(BrirotoSession session, String account, String password, RouteListener callback) {
        super();

        this.session = session;
        this.account = session.getSessionData();
        this.callback = callback;
        apiKey = session.getApiKey();
        userId = account;
        this.password = password;
        viewer = this.account.getAccountName();
        deviceId = this.account.getDeviceId();
        response5 = new GogoConfigParser();
        response = response5;
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    /**
     * Every value is URL-encoded, and viewer is added only when it is non-empty.
     */
    @Override
    public final boolean appendTo(StringBuilder command) {
        command.append("account/login?api_key=");
        command.append(StringUtils.urlEncode(apiKey));
        command.append("&id=");
        command.append(StringUtils.urlEncode(userId));
        command.append("&password=");
        command.append(StringUtils.urlEncode(password));
        command.append("&device=");
        command.append(StringUtils.urlEncode(deviceId));

        if (!StringUtils.isEmpty(viewer)) {
            command.append("&viewer=");
            command.append(StringUtils.urlEncode(viewer));
        }
        return true;
    }

    @Override
    public final boolean isActive() {
        boolean success = false;

        if (response5.result.equals("ok") && !StringUtils.isEmpty(response5.accessToken)) {
            success = true;

            // Expire the token one minute early
            long expires = session.getTime() + response5.expiresIn - 1 * 60000;
            callback.onValue(response5.accessToken, expires);

            String compare = account.getCode();
            if (!StringUtils.isEqual(compare, response5.config)) {
                ConfigRequest request = new ConfigRequest(session, response5.config);
                session.getRequestQueue().setTracking(request, true);
            }

            if (response5.logFile != null) {
                account.setEmail(response5.logFile);
            }

            if (response5.debugFlag != null) {
                account.setUrl(response5.debugFlag);
            }
        } else if (response5.error.equals("access_denied")) {
            callback.onResult(32, new ServerError(3, response5.error, response5.errorDetail));
        } else if (response5.error.equals("disabled")) {
            callback.onResult(32, new ServerError(9, response5.error, response5.errorDetail));
        } else {
            callback.onResult(32, new ServerError(1, response5.error, response5.errorDetail));
        }

        return success;
    }

    /**
     * Replaces the parser so that a retry starts from empty fields.
     */
    @Override
    public final void reset() {
        response5 = new GogoConfigParser();
        response = response5;
    }

}
