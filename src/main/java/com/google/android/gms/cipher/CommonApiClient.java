/*
 * Client for the remote common service. It gives the superclass two fixed strings, one of which is
 * the descriptor that CommonServiceProxy writes, and turns the bound IBinder into a CommonService
 * through CommonServiceStub.asInterface.
 */
package com.google.android.gms.cipher;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzj;

public final class CommonApiClient extends zzj
{

    public CommonApiClient(Context context, Looper looper, zzf settings, GoogleApiClient.ConnectionCallbacks connectioncallbacks, GoogleApiClient.OnConnectionFailedListener onconnectionfailedlistener)
    {
        super(context, looper, 39, settings, connectioncallbacks, onconnectionfailedlistener);
    }

    @Override
    public final String zzgu()
    {
        return "com.google.android.gms.common.service.START";
    }

    @Override
    protected final String zzgv()
    {
        return "com.google.android.gms.common.internal.service.ICommonService";
    }

    @Override
    protected final IInterface zzW(IBinder ibinder)
    {
        // Returns the in-process object when the binder is local to this process, otherwise a
        // CommonServiceProxy.
        return CommonServiceStub.asInterface(ibinder);
    }
}
