// Stands for the Facebook Audience Network's internal HTTP client (shortened name): it sends GET
// requests and answers with the response status.
package com.facebook.ads.internal.g.a;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class a_2 {

    /** GET url */
    public n a(String url) throws IOException {
        return b(new l(url, null));
    }

    /** GET request.url with request's headers */
    public n b(l request) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(request.a).openConnection();
        try {
            connection.setRequestMethod("GET");
            if (request.b != null) {
                for (Map.Entry<String, String> header : request.b.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            return new n(connection.getResponseCode());
        } finally {
            connection.disconnect();
        }
    }
}
