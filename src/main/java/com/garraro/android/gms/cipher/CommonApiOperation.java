package com.garraro.android.gms.cipher;

import com.garraro.android.gms.common.api.GoogleApiClient;
import com.garraro.android.gms.common.api.PendingResult;
import com.garraro.android.gms.common.api.Status;

public interface CommonApiOperation
{

    /**
     * Starts the call on the given client and returns its pending Status.
     */
    public abstract PendingResult<Status> execute(GoogleApiClient google);
}
