// Stands in for Play services InstanceID response reader: a(intent) gives the token
// of a registration response, or throws its error.
package com.google.android.gms.iid;

import android.content.Intent;

import java.io.IOException;

public final class k {
    private k() {
    }

    public static String a(Intent response) throws IOException {
        if (response == null) {
            throw new IOException(InstanceID.ERROR_SERVICE_NOT_AVAILABLE);
        }
        String token = response.getStringExtra("registration_id");
        if (token == null) {
            token = response.getStringExtra("unregistered");
        }
        if (token != null) {
            return token;
        }
        String error = response.getStringExtra("error");
        throw new IOException(error != null ? error : InstanceID.ERROR_SERVICE_NOT_AVAILABLE);
    }
}
