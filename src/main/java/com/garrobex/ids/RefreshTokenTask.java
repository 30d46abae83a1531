package com.garrobex.ids;

import android.net.Uri;

import java.util.Map;

/**
 * Renews the request token: the service answers with a new request token and server entropy,
 * which replace the stored ones together with this request's client entropy as the nonce.
 */
final class RefreshTokenTask extends AzRequestHelper {

	@Override
	Uri.Builder buildUri(Uri.Builder builder) {
		return builder.appendPath("token");
	}

	@Override
	void addParams(PostBody body) {
		body.add("grant_type", "refresh_token")
				.add("refresh_token", IDS.getStorage().getRequestToken());
	}

	@Override
	void success(String clientEntropy, Map<String, String> params) {
		String reqToken = param(params, "refresh_token");
		String serverEntropy = param(params, "server_entropy");
		if (reqToken == null || serverEntropy == null) {
			Ln.w("do_refresh_token - response without refresh_token or server_entropy");
			return;
		}
		synchronized (IDS.getStorage()) {
			IDS.getStorage().saveNonceInfo(clientEntropy, serverEntropy, reqToken);
		}
		UserAuthState.setState(UserAuthState.AuthState.AUTHENTICATED);
	}

	@Override
	void failure(int requestId, int errorCode, String info, int serverError) {
		Ln.w("do_refresh_token request_id=%d failed: %d %s", requestId, errorCode, info);
		if (errorCode == 50154) {
			UserAuthState.setState(UserAuthState.AuthState.NOT_AUTHENTICATED);
		} else if (errorCode == 50156) {
			UserAuthState.setState(UserAuthState.AuthState.NO_LONGER_VALID);
		}
	}
}
