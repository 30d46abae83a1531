/*
 * Handles the properties request kind. It posts to the properties path with the stored request
 * token and the property names joined by commas. On a verified answer it builds one Property per
 * requested name, in request order, and saves them under the storage lock before the callback
 * runs. Failure codes 50154 and 50156 also change the user auth state before the client is told.
 */
package com.garrobex.ids;

import android.net.Uri;

import java.util.Map;

/**
 * Asks the authorization service for user properties; the answer is stored (with its expiry)
 * and handed to the property callback.
 */
final class GetPropertiesRequestHelper extends AzRequestHelper {
	private final String[] properties;
	private final IGetPropertiesCallback propertyCallback;
	private final RequestId requestId;
	private final IFailureCallback failureCallback;

	GetPropertiesRequestHelper(String[] properties, IGetPropertiesCallback propertyCallback,
			RequestId requestId, IFailureCallback failureCallback) {
		this.properties = properties;
		this.propertyCallback = propertyCallback;
		this.requestId = requestId;
		this.failureCallback = failureCallback;
	}

	@Override
	Uri.Builder buildUri(Uri.Builder builder) {
		return builder.appendPath("properties");
	}

	@Override
	void addParams(PostBody body) {
		// The request token is read from storage each time the parameters are built.
		body.add("grant_type", "id_token")
				.add("refresh_token", IDS.getStorage().getRequestToken())
				.add("properties", StringUtils.join(properties, ","));
	}

	@Override
	void success(String clientEntropy, Map<String, String> params) {
		Property[] result = new Property[properties.length];
		for (int i = 0; i < properties.length; i++) {
			// A single missing name fails the whole request and nothing is stored. For example,
			// asking for a and b when only a comes back ends at b.
			String value = param(params, properties[i]);
			if (value == null) {
				failureCallback.call(requestId.getRequestId(), 50012,
						"Property " + properties[i] + " missing in the response");
				return;
			}
			result[i] = new Property(properties[i], value);
		}
		synchronized (IDS.getStorage()) {
			// A missing or non-numeric expires_in is stored as -1.
			IDS.getStorage().setUserProperties(result, parseLong(param(params, "expires_in"), -1));
		}
		propertyCallback.call(requestId.getRequestId(), result);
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
