// Stands in for Play services GoogleApiClient. It builds the client of each added API
// and connects them; an API whose service is not on the device reports its failure through the
// OnConnectionFailedListeners. Calls run on a connected client, wait while connecting, and fail
// with status 17 (API not connected) otherwise.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zza$zza;
import com.google.android.gms.common.internal.zzf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<Api<?>> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder addApi(Api<? extends Api.ApiOptions.NoOptions> api) {
            apis.add(api);
            return this;
        }

        public final Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public final Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /**
         * No check on the API list here: a client with no added API builds and then reports itself
         * connected through a posted callback. The library Builder instead throws
         * IllegalStateException when addApi was never called.
         */
        public final GoogleApiClient build() {
            return new GoogleApiClient(context, apis, callbacks, failedListeners);
        }
    }

    private final Context context;
    private final Handler handler;
    private final List<Api<?>> apis;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Map<Api.zzc<?>, Api.zzb> clients = new HashMap<>();
    private final List<zza$zza<?, ?>> pending = new ArrayList<>();
    private boolean connecting;
    private boolean connected;
    private int waiting;

    private GoogleApiClient(Context context, List<Api<?>> apis, List<ConnectionCallbacks> callbacks,
            List<OnConnectionFailedListener> failedListeners) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.apis = new ArrayList<>(apis);
        this.callbacks = new CopyOnWriteArrayList<>(callbacks);
        this.failedListeners = new CopyOnWriteArrayList<>(failedListeners);
    }

    public final synchronized void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        clients.clear();
        waiting = apis.size();
        zzf settings = new zzf(context.getPackageName());
        ConnectionCallbacks clientCallbacks = new ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
                clientConnected();
            }

            @Override
            public void onConnectionSuspended(int cause) {
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnectionSuspended(cause);
                }
            }
        };
        OnConnectionFailedListener clientFailed = new OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
                clientFailed(result);
            }
        };
        for (Api<?> api : apis) {
            Api.zzb client = build(api, settings, clientCallbacks, clientFailed);
            clients.put(api.key, client);
        }
        if (apis.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    clientConnected();
                }
            });
            waiting = 1;
            return;
        }
        for (Api.zzb client : new ArrayList<>(clients.values())) {
            client.connect();
        }
    }

    @SuppressWarnings("unchecked")
    private <O extends Api.ApiOptions> Api.zzb build(Api<O> api, zzf settings, ConnectionCallbacks callbacks,
            OnConnectionFailedListener failed) {
        // Options are always null here because this stub only accepts APIs that take no options.
        // The library also has an addApi overload that takes options and passes them to the client
        // builder.
        return ((Api.zza<Api.zzb, O>) api.builder).zza(context, Looper.getMainLooper(), settings, null,
                callbacks, failed);
    }

    private void clientConnected() {
        List<zza$zza<?, ?>> ready;
        synchronized (this) {
            if (!connecting || --waiting > 0) {
                return;
            }
            connecting = false;
            connected = true;
            ready = new ArrayList<>(pending);
            pending.clear();
        }
        for (zza$zza<?, ?> call : ready) {
            run(call);
        }
        for (ConnectionCallbacks callback : callbacks) {
            callback.onConnected(null);
        }
    }

    private void clientFailed(ConnectionResult result) {
        List<zza$zza<?, ?>> failed;
        synchronized (this) {
            if (!connecting) {
                return;
            }
            connecting = false;
            failed = new ArrayList<>(pending);
            pending.clear();
            for (Api.zzb client : clients.values()) {
                client.disconnect();
            }
            clients.clear();
        }
        for (zza$zza<?, ?> call : failed) {
            call.zzv(new Status(17));
        }
        for (OnConnectionFailedListener listener : failedListeners) {
            listener.onConnectionFailed(result);
        }
    }

    public final synchronized void disconnect() {
        connected = false;
        connecting = false;
        for (Api.zzb client : clients.values()) {
            client.disconnect();
        }
        clients.clear();
        for (zza$zza<?, ?> call : pending) {
            call.zzv(new Status(16));
        }
        pending.clear();
    }

    public final synchronized boolean isConnected() {
        return connected;
    }

    public final synchronized boolean isConnecting() {
        return connecting;
    }

    public final void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
        callbacks.remove(listener);
    }

    public final void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.remove(listener);
    }

    /** Gives the client built for the given key; the client must be connected. */
    @SuppressWarnings("unchecked")
    public final synchronized <C extends Api.zzb> C zza(Api.zzc<C> key) {
        C client = (C) clients.get(key);
        if (client == null) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return client;
    }

    /** Runs a call that reads; while connecting it waits for the connection. */
    public final <R extends Result, A extends Api.zzb, T extends zza$zza<R, A>> T enqueue(T call) {
        synchronized (this) {
            if (connecting) {
                pending.add(call);
                return call;
            }
        }
        run(call);
        return call;
    }

    /** Runs a call that writes; it needs a connected client. */
    public final <A extends Api.zzb, T extends zza$zza<? extends Result, A>> T execute(T call) {
        synchronized (this) {
            if (connecting) {
                pending.add(call);
                return call;
            }
        }
        run(call);
        return call;
    }

    public final <A extends Api.zzb, T extends zza$zza<? extends Result, A>> T zzb(T call) {
        return execute(call);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void run(zza$zza call) {
        Api.zzb client;
        synchronized (this) {
            client = connected ? clients.get(call.zzoR()) : null;
        }
        if (client == null || !client.isConnected()) {
            call.zzv(new Status(17));
            return;
        }
        call.zzb(client);
    }
}
