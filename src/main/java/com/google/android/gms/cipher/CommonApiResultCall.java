/*
 * Narrows CommonApiCall so that the result built from a Status is that same Status, which suits
 * calls whose result type is Status.
 */
package com.google.android.gms.cipher;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class CommonApiResultCall extends CommonApiCall
{

    public CommonApiResultCall(GoogleApiClient googleapiclient)
    {
        super(googleapiclient);
    }

    @Override
    public Result zzc(Status status)
    {
        return status;
    }

}
