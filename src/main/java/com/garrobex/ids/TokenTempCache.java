package com.garrobex.ids;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of relying-party tokens, keyed by their appliesTo URN. Each token is also
 * persisted through BBIDStorage.setRpTokenInfo under its ident (BBM_TOKEN and so on). IDS uses
 * the one instance as the lock around cache reads.
 */
final class TokenTempCache {

	private static final class Entry {
		final String token;
		final TokenParam[] params;
		/** elapsedRealtime in ms after which the token is no longer used */
		final long expiresAt;

		Entry(String token, TokenParam[] params, long expiresAt) {
			this.token = token;
			this.params = params;
			this.expiresAt = expiresAt;
		}
	}

	private static final Map<String, Entry> tokens = new HashMap<String, Entry>();

	static synchronized void putToken(String appliesTo, String token, TokenParam[] params, long lifetimeSeconds) {
		tokens.put(appliesTo, new Entry(token, params,
				SystemClock.elapsedRealtime() + lifetimeSeconds * 1000L));
		String secret = null;
		for (TokenParam p : params) {
			if ("secret".equals(p.name)) {
				secret = p.value;
			}
		}
		BBIDStorage storage = IDS.getStorage();
		if (storage != null) {
			storage.setRpTokenInfo(getTokenIdent(appliesTo), token, secret == null ? "" : secret,
					String.valueOf(lifetimeSeconds));
		}
	}

	static synchronized boolean hasValidToken(String appliesTo) {
		Entry e = tokens.get(appliesTo);
		return e != null && e.expiresAt > SystemClock.elapsedRealtime();
	}

	static synchronized String getToken(String appliesTo) {
		Entry e = tokens.get(appliesTo);
		return e == null ? null : e.token;
	}

	static synchronized TokenParam[] getTokenParams(String appliesTo) {
		Entry e = tokens.get(appliesTo);
		return e == null ? null : e.params;
	}

	static synchronized void removeToken(String appliesTo) {
		tokens.remove(appliesTo);
		BBIDStorage storage = IDS.getStorage();
		if (storage != null) {
			storage.clearRpTokenInfo(getTokenIdent(appliesTo));
		}
	}

	/** The name a token is persisted and logged under. */
	static String getTokenIdent(String appliesTo) {
		if ("urn:bbid:v1:bbmalaska".equals(appliesTo)) return "BBM_TOKEN";
		if ("urn:bbid:v1:sipalaska".equals(appliesTo)) return "SIP_TOKEN";
		if ("urn:bbid:v1:bbmchannels-alaska".equals(appliesTo)) return "CHANNELS_TOKEN";
		if ("urn:bbid:v1:dreams-ad-alaska".equals(appliesTo)) return "DREAMS_ADS_TOKEN";
		if ("urn:bbid:v1:dreams-tag-alaska".equals(appliesTo)) return "DREAMS_TAG_TOKEN";
		if ("urn:bbid:v1:icrs-xplatform".equals(appliesTo)) return "ICRS_XPLAT_TOKEN";
		if ("urn:bbid:v1:gist-xplatform".equals(appliesTo)) return "GIST_XPLAT_TOKEN";
		if ("urn:bbid:v1:xplatform-bbmapi".equals(appliesTo)) return "XPLAT_BBMAPI_TOKEN";
		return String.valueOf(appliesTo);
	}

	/** A token or URN as it may appear in a log: tokens are cut to their first characters. */
	static String toLogString(String token) {
		if (token == null) {
			return "null";
		}
		if (token.startsWith("urn:")) {
			return getTokenIdent(token);
		}
		return token.length() <= 6 ? "******" : token.substring(0, 6) + "...";
	}
}
