package com.google.android.gms.cipher;

import com.google.android.gms.common.api.Api;

public final class CommonApi
{
    /**
     * Entry point of the Common API.
     */
    public static final Api<Api.ApiOptions.NoOptions> API;
    public static final Api.zzc<CommonApiClient> CLIENT;
    private static final Api.zza<CommonApiClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER;
    /**
     * A common operations implementation for accessing the common layer.
     */
    public static final CommonApiOperation COMMON_API_IMPL;

    /**
     * CLIENT and CLIENT_BUILDER must be set before API is built, since the Api constructor
     * receives both.
     */
    static
    {
        CLIENT = new Api.zzc<>();
        CLIENT_BUILDER = new CommonApiClientBuilder();
        API = new Api<>("Common.API", CLIENT_BUILDER, CLIENT);
        COMMON_API_IMPL = new CommonApiOperationImpl();
    }
}
