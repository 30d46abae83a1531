// Stands in for Play services GmsClient: the client of an API served by the Play
// services app. That app is not on this device, so connect() reports SERVICE_MISSING to the
// failed listener and the client never holds a service.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class zzj<T extends IInterface> implements Api.zzb {
    private final Context context;
    private final Handler handler;
    private final int serviceId;
    private final zzf settings;
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    private final GoogleApiClient.OnConnectionFailedListener connectionFailedListener;
    private T service;

    protected zzj(Context context, Looper looper, int serviceId, zzf settings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.handler = new Handler(looper);
        this.serviceId = serviceId;
        this.settings = settings;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    /** Action that starts the service. */
    public abstract String zzgu();

    /** Descriptor of the service interface. */
    protected abstract String zzgv();

    /** Turns the service binder into its interface. */
    protected abstract T zzW(IBinder binder);

    public final Context getContext() {
        return context;
    }

    @Override
    public void connect() {
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Binding needs the services app; without it the connection fails.
                connectionFailedListener.onConnectionFailed(new ConnectionResult(
                        status == ConnectionResult.SUCCESS ? ConnectionResult.SERVICE_MISSING : status));
            }
        });
    }

    @Override
    public void disconnect() {
        service = null;
    }

    @Override
    public boolean isConnected() {
        return service != null;
    }

    /** The connected service. */
    public final T zzqJ() throws DeadObjectException {
        if (service == null) {
            throw new DeadObjectException();
        }
        return service;
    }
}
