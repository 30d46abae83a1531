package com.google.android.gms.measurement;

import com.google.android.gms.measurement.internal.ah;

final class d_2 implements Runnable {
	final c_2 a;

	@Override
	public final void run() {
		// Stops only if startId is still the newest start; otherwise a later request keeps the
		// service running.
		if (this.a.d.stopSelfResult(this.a.b)) {
			if (ah.N()) {
				a.c.g.a("Device AppMeasurementService processed last upload request");
			} else {
				a.c.g.a("Local AppMeasurementService processed last upload request");
			}
		}
	}

	d_2(c_2 task) {
		this.a = task;
	}
}
