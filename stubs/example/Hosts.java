// Points the hosts that the app's code names for two servers that are not on this machine, the store's server
// (store.example) and the problem-report server (reports.example), at their stand-ins here (StoreServer, ReportServer).
package example;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * The JVM's https handler, with one setting: while the system property STATE names a stored state
 * (the core's core-state.json), a request to store.example or reports.example is answered by that
 * host's stand-in, which serves from the state; any other request, and every request while STATE
 * is unset, is made as the JVM makes it. The handler goes in once per JVM (the JVM takes one);
 * the start and the tests that need the stand-ins set STATE through point().
 */
public final class Hosts {
    public static final String STATE = "example.hosts.state";

    private Hosts() {
    }

    /** Sets STATE to the state's path (null unsets it); the first call puts the handler in. */
    public static void point(File state) throws IOException {
        if (state == null) {
            System.clearProperty(STATE);
        } else {
            System.setProperty(STATE, state.getPath());
        }
        final URL builtIn = new URL("https://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler(builtIn) : null);
        } catch (Error alreadyIn) {
            // Put in by an earlier call (from this class or another class loader's copy of it): it reads the same STATE.
        }
    }

    private static final class Handler extends URLStreamHandler {
        /** A URL on the JVM's own https handler: a URL made against it gets that handler. */
        final URL builtIn;

        Handler(URL builtIn) {
            this.builtIn = builtIn;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            boolean standIn = url.getHost().equals("store.example") || url.getHost().equals("reports.example");
            return standIn && System.getProperty(STATE) != null ? new Connection(url)
                    : new URL(builtIn, url.toExternalForm()).openConnection();
        }

        @Override
        protected int getDefaultPort() {
            return 443;
        }
    }

    /** One exchange with a stand-in: the request as the app makes it, answered when the app reads the answer. */
    public static final class Connection extends HttpsURLConnection {
        final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        byte[] body;
        String contentType;

        Connection(URL url) {
            super(url);
        }

        /** The request's body. */
        public byte[] sent() {
            return sent.toByteArray();
        }

        /** The answer: its status, its content type and its body. */
        public void answer(int code, String type, byte[] bytes) {
            responseCode = code;
            contentType = type;
            body = bytes;
        }

        public void answer(int code, String text) {
            answer(code, "application/json", text.getBytes(StandardCharsets.UTF_8));
        }

        private void exchange() throws IOException {
            if (body == null) {
                if (url.getHost().equals("store.example")) {
                    StoreServer.answer(this, new File(System.getProperty(STATE)));
                } else {
                    ReportServer.answer(this);
                }
            }
        }

        @Override
        public OutputStream getOutputStream() {
            return sent;
        }

        @Override
        public int getResponseCode() throws IOException {
            exchange();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            exchange();
            if (responseCode == HTTP_NOT_FOUND) {
                throw new FileNotFoundException(url.toString());
            }
            if (responseCode >= 400) {
                throw new IOException("Server returned HTTP response code: " + responseCode + " for URL: " + url);
            }
            return new ByteArrayInputStream(body);
        }

        @Override
        public int getContentLength() {
            try {
                exchange();
                return body.length;
            } catch (IOException e) {
                return -1;
            }
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            try {
                exchange();
                return Collections.singletonMap("Content-Type", Collections.singletonList(contentType));
            } catch (IOException e) {
                return Collections.emptyMap();
            }
        }

        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public String getCipherSuite() {
            return null;
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public Certificate[] getServerCertificates() {
            return new Certificate[0];
        }
    }
}
