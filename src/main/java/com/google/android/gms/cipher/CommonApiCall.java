/*
 * Base for calls on the common API client; through the superclass constructor it binds each call
 * to the CLIENT key and to the given GoogleApiClient.
 */
package com.google.android.gms.cipher;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.zza$zza;

abstract class CommonApiCall<R extends Result> extends zza$zza<R, CommonApiClient>
{

    public CommonApiCall(GoogleApiClient googleapiclient)
    {
        super(CommonApi.CLIENT, googleapiclient);
    }
}
