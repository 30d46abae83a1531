package com.garrobex.ids;

import android.webkit.CookieManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Cookie handling of the sign-in web views: each flow starts with no cookies, and the pages it
 * visits are noted so the cookies they left can be logged.
 */
final class CookieTracker {
	private final Set<String> visited = new LinkedHashSet<String>();

	void setAcceptCookies() {
		CookieManager.getInstance().setAcceptCookie(true);
	}

	void clearCookies(RequestId requestId) {
		Ln.t("request_id=%s - clearing web view cookies", requestId);
		CookieManager.getInstance().removeAllCookies(null);
		visited.clear();
	}

	synchronized void trackUrl(String url) {
		if (url != null && visited.add(url)) {
			String cookies = CookieManager.getInstance().getCookie(url);
			Ln.t("cookies for %s: %s", url, cookies == null ? "none" : "present");
		}
	}
}
