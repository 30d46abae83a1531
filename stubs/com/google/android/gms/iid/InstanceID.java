// Stands in for Play services InstanceID. Tokens are issued through the Play services
// app, which is not on this device: every request fails with SERVICE_NOT_AVAILABLE and no token is
// ever given. c holds the tokens kept on the device (none), d sends requests, f is the subtype.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

public final class InstanceID {
    static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    public static Store c;
    public static Rpc d;
    private static InstanceID instance;

    public final String f;
    private final Context context;
    private KeyPair keyPair;

    private InstanceID(Context context, String subtype) {
        this.context = context.getApplicationContext();
        this.f = subtype;
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            c = new Store(context.getApplicationContext());
            d = new Rpc();
            instance = new InstanceID(context, "");
        }
        return instance;
    }

    /** The key pair of this instance, made on first use. */
    public final synchronized KeyPair a() {
        if (keyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keyPair = generator.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return keyPair;
    }

    /** Drops this instance: its key pair and its kept tokens. */
    public final void b() throws IOException {
        synchronized (this) {
            keyPair = null;
        }
        c.clear();
    }

    public final String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String kept = c.a(f, authorizedEntity, scope);
        if (kept != null) {
            return kept;
        }
        return k.a(d.a(extras != null ? extras : new Bundle(), a()));
    }

    /** The tokens kept on the device, by subtype, sender and scope. */
    public static final class Store {
        private final SharedPreferences prefs;

        Store(Context context) {
            prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        }

        private static String key(String subtype, String authorizedEntity, String scope) {
            return subtype + "|T|" + authorizedEntity + "|" + scope;
        }

        final String a(String subtype, String authorizedEntity, String scope) {
            return prefs.getString(key(subtype, authorizedEntity, scope), null);
        }

        /** Drops the kept token of the subtype, sender and scope. */
        public final void b(String subtype, String authorizedEntity, String scope) {
            prefs.edit().remove(key(subtype, authorizedEntity, scope)).apply();
        }

        final void clear() {
            prefs.edit().clear().apply();
        }
    }

    /** Sends registration requests to the Play services app. */
    public static final class Rpc {
        Rpc() {
        }

        /** Sends the request; without the services app there is no answer. */
        public final Intent a(Bundle request, KeyPair keyPair) throws IOException {
            throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
        }
    }
}
