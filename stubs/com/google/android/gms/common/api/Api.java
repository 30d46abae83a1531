// Stands in for Play services Api class (an API's name, client builder and client key).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zzf;

public final class Api<O extends Api.ApiOptions> {

    /** Options given to an API's client builder. */
    public interface ApiOptions {
        /** An API that takes no options. */
        interface NoOptions extends ApiOptions {
        }
    }

    /** Builds the client of an API. */
    public abstract static class zza<T extends zzb, O> {
        public abstract T zza(Context context, Looper looper, zzf settings, O options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
    }

    /** The client of an API, connected by GoogleApiClient. */
    public interface zzb {
        void connect();

        void disconnect();

        boolean isConnected();
    }

    /** Key that finds an API's client in a GoogleApiClient. */
    public static final class zzc<C extends zzb> {
        public zzc() {
        }
    }

    private final String name;
    final zza<?, O> builder;
    final zzc<?> key;

    public <C extends zzb> Api(String name, zza<C, O> builder, zzc<C> key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }

    public final String getName() {
        return name;
    }
}
