// Stands in for Play services GcmReceiver: the manifest's receiver of the push intent,
// which hands its action and extras on to the app's own service that declares the same action.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public class GcmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent.getAction()).setPackage(context.getPackageName()).putExtras(intent);
        ResolveInfo listener = context.getPackageManager().resolveService(service, 0);
        if (listener != null) {
            context.startService(service.setClassName(context, listener.serviceInfo.name));
        }
    }
}
