/*
 * The call queued by CommonApiOperationImpl.execute. When run against a client, it takes the
 * CommonService from that client and registers a StatusCallback, which passes the returned status
 * back to this task.
 */
package com.google.android.gms.cipher;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

final class CommonApiTask extends CommonApiResultCall
{
    
    final CommonApiOperationImpl owner;

    @Override
    protected final void zza(com.google.android.gms.common.api.Api.zzb client)
            throws RemoteException
    {  
        ((CommonService)((CommonApiClient)client).zzqJ()).registerCallbacks(new StatusCallback(this));
    }

    CommonApiTask(CommonApiOperationImpl commonapioperationimpl, GoogleApiClient googleapiclient)
    {
        super(googleapiclient);
        owner = commonapioperationimpl;
    }
}
