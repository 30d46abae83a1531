// Stands in for ExoPlayer (1.x) HttpDataSource and its exceptions.
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public interface HttpDataSource {
    /** Reading over HTTP failed. */
    class HttpDataSourceException extends IOException {
        public HttpDataSourceException(String message) {
            super(message);
        }
    }

    /** The server answered with a code that is not a success. */
    final class InvalidResponseCodeException extends HttpDataSourceException {
        public final int responseCode;

        public InvalidResponseCodeException(int responseCode) {
            super("Response code: " + responseCode);
            this.responseCode = responseCode;
        }
    }
}
