// Stands in for the Play services AppMeasurementService: runs an upload request (bt.o()) off the
// main thread and stops itself when the last request is done. a(context) tells whether the service
// is declared in this app's manifest and enabled.
package com.google.android.gms.measurement;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;

import com.google.android.gms.measurement.internal.ba;
import com.google.android.gms.measurement.internal.bt;

public final class AppMeasurementService extends Service {
    final Handler a = new Handler();

    public static boolean a(Context context) {
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(new ComponentName(context, AppMeasurementService.class), 0);
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.gms.measurement.UPLOAD".equals(intent.getAction())) {
            bt measurement = bt.a(this);
            ba logger = measurement.e();
            new Thread(new c_2(this, measurement, startId, logger)).start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
