package com.google.android.gms.measurement;

import com.google.android.gms.measurement.internal.ba;
import com.google.android.gms.measurement.internal.bt;

final class c_2 implements Runnable {
	final AppMeasurementService d;
	final bt a;

	final int b;

	final ba c;

	c_2(AppMeasurementService service,
			bt measurement, int startId,
			ba logger) {
		this.d = service;
		this.a = measurement;
		this.b = startId;
		this.c = logger;
	}

	/**
	 * Runs o() on the calling thread, then posts d_2 through the service's field a to finish.
	 */
	@Override
	public final void run() {
		this.a.o();
		this.d.a.post(new d_2(this));
	}
}
