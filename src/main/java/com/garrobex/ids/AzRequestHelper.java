package com.garrobex.ids;

import android.net.Uri;

import java.util.Map;

/**
 * One kind of signed request to the authorization service, as IDS.doAzRequest sends it: the
 * helper names the endpoint, adds its form fields and handles the answer.
 */
abstract class AzRequestHelper {

	abstract Uri.Builder buildUri(Uri.Builder builder);

	abstract void addParams(PostBody body);

	/** A verified 200 answer; params are the form-decoded response fields. */
	abstract void success(String clientEntropy, Map<String, String> params);

	/** serverError is the service's own error code, or -1. */
	abstract void failure(int requestId, int errorCode, String info, int serverError);

	/** A response field, decoded, or null. */
	static String param(Map<String, String> params, String name) {
		return IDS.decodePreservingPlus(params.get(name));
	}

	static long parseLong(String value, long fallback) {
		if (value == null) {
			return fallback;
		}
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
