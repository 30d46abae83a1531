// Stands in for Play services measurement service of this app: one per process, with
// its logger (e()) and the app's AppMeasurement (f). o() is the upload step; measurement is a
// plain stand-in here with no network, so an upload sends nothing and only logs that.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.measurement.a_2;

public class bt {
    private static volatile bt instance;

    public final a_2 f;
    private final ba logger;
    final Context context;

    private bt(Context context) {
        this.context = context;
        this.logger = new ba();
        this.f = new a_2(this);
    }

    public static bt a(Context context) {
        if (instance == null) {
            synchronized (bt.class) {
                if (instance == null) {
                    instance = new bt(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public ba e() {
        return logger;
    }

    public void o() {
        logger.g.a("Measurement upload skipped: no upload service");
    }
}
