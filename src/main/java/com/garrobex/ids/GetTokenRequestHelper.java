/*
 * Handles the token request kind. It posts the token type and applies-to value with the stored
 * request token. A verified answer must contain access_token; the token is then cached under its
 * applies-to value and passed to the callback with a secret and an expiry. Codes 50154 and 50156
 * update the user auth state before the failure reaches the client.
 */
package com.garrobex.ids;

import android.net.Uri;

import java.util.Map;

/**
 * Asks the authorization service for a relying-party token; a token received is cached and
 * handed to the token callback.
 */
final class GetTokenRequestHelper extends AzRequestHelper {
	private final String tokenType;
	private final String appliesTo;
	private final RequestId requestId;
	private final IGetTokenCallback tokenCallback;
	private final IFailureCallback failureCallback;

	GetTokenRequestHelper(String tokenType, String appliesTo, RequestId requestId,
			IGetTokenCallback tokenCallback, IFailureCallback failureCallback) {
		this.tokenType = tokenType;
		this.appliesTo = appliesTo;
		this.requestId = requestId;
		this.tokenCallback = tokenCallback;
		this.failureCallback = failureCallback;
	}

	@Override
	Uri.Builder buildUri(Uri.Builder builder) {
		return builder.appendPath("token");
	}

	@Override
	void addParams(PostBody body) {
		body.add("grant_type", "id_token")
				.add("refresh_token", IDS.getStorage().getRequestToken())
				.add("token_type", tokenType)
				.add("applies_to", appliesTo);
	}

	@Override
	void success(String clientEntropy, Map<String, String> params) {
		String token = param(params, "access_token");
		if (token == null) {
			// Without access_token nothing is cached and the token callback is never called.
			failureCallback.call(requestId.getRequestId(), 50012, "Token response without access_token");
			return;
		}
		String secret = param(params, "secret");
		// expires_in falls back to 3600 seconds when it is absent or not a number. An absent
		// secret becomes the empty string, so both params always carry a value.
		long expiresIn = parseLong(param(params, "expires_in"), 3600);
		TokenParam[] tokenParams = new TokenParam[] {
				new TokenParam("secret", secret == null ? "" : secret),
				new TokenParam("expires_in", String.valueOf(expiresIn)) };
		// The cache write holds the IDS.tokenCache lock. The log line that follows reads the ident
		// after the lock is released.
		synchronized (IDS.tokenCache) {
			TokenTempCache.putToken(appliesTo, token, tokenParams, expiresIn);
		}
		Ln.i("get_token - request_id=%s - got %s", requestId, TokenTempCache.getTokenIdent(appliesTo));
		tokenCallback.call(requestId.getRequestId(), token, tokenParams);
	}

	@Override
	void failure(int reqId, int errorCode, String info, int serverError) {
		if (errorCode == 50154) {
			UserAuthState.setState(UserAuthState.AuthState.NOT_AUTHENTICATED);
		} else if (errorCode == 50156) {
			UserAuthState.setState(UserAuthState.AuthState.NO_LONGER_VALID);
		}
		failureCallback.call(reqId, errorCode, info);
	}
}
