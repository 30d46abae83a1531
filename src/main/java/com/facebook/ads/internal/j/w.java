/*
 * AsyncTask that sends one URL request in the background and always returns null. doInBackground
 * skips empty URLs and the literal "#" or "null". It appends an "analog" pair and then each params
 * entry as an encoded name=value pair, and calls a(String) up to twice. a(String) sends a plain
 * request when no headers are set, or one carrying the headers map otherwise, and counts only a
 * result whose a field is 200 as success.
 */
package com.facebook.ads.internal.j;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class w extends AsyncTask {
    private static final String a = w.class.getSimpleName();
    /**
     * Static blocklist of URL strings that doInBackground drops before any request.
     */
    private static final Set<String> b = new HashSet();
    private Map<String, String> c;
    private Map<String, String> d;

    static {
        b.add("#");
        b.add("null");
    }

    public w() {
        this(null, null);
    }

    public w(Map<String, String> params) {
        this(params, null);
    }

    public w(Map<String, String> params, Map<String, String> headers) {
        this.c = params;
        this.d = headers;
    }

    /**
     * Returns url unchanged if any part is null or empty; otherwise it joins with "?" the first
     * time and "&" after. For example, "/p" with k="a b" gives "/p?k=a+b", then m="1" gives
     * "/p?k=a+b&m=1".
     */
    private static String a(String url, String name, String value) {
        return (z.a(url) || z.a(name) || z.a(value)) ? url : (url + (url.contains("?") ? "&" : "?")) + name + "=" + URLEncoder.encode(value);
    }

    private boolean a(String url) {
        boolean ok = true;
        com.facebook.ads.internal.g.a.a_2 client = l.a();
        try {
            if (this.d == null || this.d.size() == 0) {
                if (client.a(url).a != 200) {
                    ok = false;
                }
                return ok;
            }
            com.facebook.ads.internal.g.a.p headersMap = new com.facebook.ads.internal.g.a.p();
            headersMap.putAll(this.d);
            if (client.b(new com.facebook.ads.internal.g.a.l(url, headersMap)).a == 200) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.e(a, "Error opening url: " + url, e);
            return false;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String url = ((String[]) params)[0];
        if (z.a(url) || b.contains(url)) {
            return null;
        }
        url = b(url);
        if (!(this.c == null || this.c.isEmpty())) {
            for (Map.Entry<String, String> entry : this.c.entrySet()) {
                url = a(url, entry.getKey(), entry.getValue());
            }
        }
        // at most two attempts, stopping at the first success
        int times = 1;
        while (true) {
            int next = times + 1;
            if (times > 2 || a(url)) {
                return null;
            }
            times = next;
        }
    }

    /**
     * If computing the analog value throws, the request goes out without that pair.
     */
    private static String b(String url) {
        try {
            return a(url, "analog", l.a(b_2.a()));
        } catch (Exception e) {
            return url;
        }
    }
}
