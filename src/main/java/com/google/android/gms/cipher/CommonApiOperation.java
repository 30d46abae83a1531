/*
 * A single operation of the common API: given a client, it returns a PendingResult that later
 * carries a Status.
 */
package com.google.android.gms.cipher;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface CommonApiOperation
{

    public abstract PendingResult<Status> execute(GoogleApiClient google);
}
