/*
 * Handles broadcasts, acting only on the UPLOAD action; any other action is just logged. For
 * UPLOAD it starts AppMeasurementService and, when AppMeasurementService.a reports true, takes a
 * shared wake lock with a one-second timeout. Service start and wake lock handling both run under
 * the static monitor a. The static a(Context) computes ae.a for this receiver class once and
 * caches the answer in c.
 */
package com.google.android.gms.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.cipher.wu;
import com.google.android.gms.cipher.wy;
import com.google.android.gms.cipher.yn;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.common.stats.zzg;
import com.google.android.gms.common.stats.zzi;
import com.google.android.gms.measurement.internal.ae;
import com.google.android.gms.measurement.internal.ah;
import com.google.android.gms.measurement.internal.ba;
import com.google.android.gms.measurement.internal.bt;

public final class AppMeasurementReceiver extends BroadcastReceiver {
	/**
	 * Lazily created wake lock shared by every broadcast, created and used only while holding a.
	 */
	static yn b;

	/**
	 * Cached answer of a(Context); null until the first call.
	 */
	static Boolean c;

	/**
	 * Monitor that serializes service start with the creation and acquiring of b across
	 * broadcasts.
	 */
	static final Object a = new Object();

	@Override
	public final void onReceive(Context context, Intent intent) {
		ba logger = bt.a(context).e();
		String action = intent.getAction();
		if (ah.N()) {
			logger.g.a("Device AppMeasurementReceiver got", action);
		} else {
			logger.g.a("Local AppMeasurementReceiver got", action);
		}
		// Only this action starts the service; every other action stops after the log line above.
		if ("com.google.android.gms.measurement.UPLOAD".equals(action)) {
			boolean serviceEnabled = AppMeasurementService.a(context);
			Intent serviceIntent = new Intent(context,
					AppMeasurementService.class);
			serviceIntent.setAction(
					"com.google.android.gms.measurement.UPLOAD");
			synchronized (a) {
				context.startService(serviceIntent);
				// The wake lock is taken only when serviceEnabled is true; otherwise the service
				// is started without one.
				if (serviceEnabled)
					try {
						if (b == null) {
							yn newWakeLock = new yn(context,
									"AppMeasurement WakeLock");
							b = newWakeLock;
							// Reference counting is off, so repeated acquires do not stack up and
							// the timeout alone ends each hold. Field i is set to match, and later
							// checks read that flag.
							newWakeLock.c.setReferenceCounted(false);
							newWakeLock.i = false;
						}
						yn wakeLock = b;
						if (!wu.a(14) && wakeLock.i) {
							Log.wtf(yn.a,
									"Do not acquire with timeout on reference counted WakeLocks before ICS. wakelock: "
									+ wakeLock.f);
						}
						boolean useWithReason = wakeLock.a();
						String trackingName = wakeLock.a(useWithReason);
						if (yn.b) {
							Log.d(yn.a,
									"Acquire:\n mWakeLockName: " + wakeLock.f + "\n mSecondaryName: " + wakeLock.g
									+ "\nmReferenceCounted: " + wakeLock.i + "\nreason: " + (String) null + "\nmOpenEventCount"
									+ wakeLock.k + "\nuseWithReason: " + useWithReason + "\ntrackingName: " + trackingName + "\ntimeout: 1000");
						}
						synchronized (wakeLock) {
							// Record the acquire event for wake lock statistics
							if (wakeLock.i && (wakeLock.j++ == 0 || useWithReason) || !wakeLock.i && wakeLock.k == 0) {
								zzi.zzrZ().zza(wakeLock.h, zzg.zza(wakeLock.c, trackingName), 7, wakeLock.f, trackingName, wakeLock.e, wy.a(wakeLock.d), 1000L);
								wakeLock.k++;
							}
						}
						// The one-second timeout releases the lock on its own, so nothing here
						// releases it.
						wakeLock.c.acquire(1000L);
					} catch (SecurityException e) {
						logger.b.a(
								"AppMeasurementService at risk of not starting. For more reliable app measurements, add the WAKE_LOCK permission to your manifest.");
					}
			}
		}
	}

	/**
	 * Answers from the cache after the first call; that first call stores the ae.a result in c.
	 */
	public static boolean a(Context context) {
		zzx.zzz(context);
		if (c != null)
			return c.booleanValue();
		boolean enabled = ae.a(context, AppMeasurementReceiver.class);
		c = Boolean.valueOf(enabled);
		return enabled;
	}
}
