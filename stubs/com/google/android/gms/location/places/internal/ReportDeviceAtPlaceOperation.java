// Stands in for the Play services report-device-at-place call: hands the report to the places
// client and ends with success once it is sent, or with the failure status.
package com.google.android.gms.location.places.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zza$zza;
import com.google.android.gms.location.places.PlaceReport;

final class ReportDeviceAtPlaceOperation extends zza$zza<Status, zze> {

    final PlaceDetectionApiImpl parent;
    final PlaceReport report;

    ReportDeviceAtPlaceOperation(PlaceDetectionApiImpl parent, Api.zzc<zze> key, GoogleApiClient client,
            PlaceReport report) {
        super(key, client);
        this.parent = parent;
        this.report = report;
    }

    @Override
    protected void zza(zze client) throws RemoteException {
        client.zza(report);
        zzs(Status.zzagC);
    }

    @Override
    protected Status zzc(Status status) {
        return status;
    }
}
