/*
 * Factory passed to the Api object in CommonApi: each zza call builds a new CommonApiClient from
 * the context, looper, settings and listeners, and ignores the options argument.
 */
package com.google.android.gms.cipher;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;

final class CommonApiClientBuilder extends Api.zza
{

    CommonApiClientBuilder()
    {
    }

    @Override
    public final Api.zzb zza(Context context, Looper looper, zzf settings, Object options, GoogleApiClient.ConnectionCallbacks connectioncallbacks, GoogleApiClient.OnConnectionFailedListener onconnectionfailedlistener)
    {
        return new CommonApiClient(context, looper, settings, connectioncallbacks, onconnectionfailedlistener);
    }
}
