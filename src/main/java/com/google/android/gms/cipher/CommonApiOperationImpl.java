/*
 * execute wraps the client in a CommonApiTask, hands that task to the client's zzb, and returns
 * the PendingResult it gets back.
 */
package com.google.android.gms.cipher;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class CommonApiOperationImpl
        implements CommonApiOperation
{

    @Override
    public final PendingResult<Status> execute(GoogleApiClient googleapiclient)
    {   
        CommonApiTask commonapitask = new CommonApiTask(this, googleapiclient);
        return googleapiclient.zzb(commonapitask);
    }
}
