package com.google.android.gms.measurement;

import android.content.Context;

import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.measurement.internal.bt;

public class a_2 {
	public final bt a;

	/**
	 * Returns the existing instance held in bt's field f, not a new one.
	 */
	public static a_2 a(Context context) {
		return bt.a(context).f;
	}

	public a_2(bt measurement) {
		zzx.zzz(measurement);
		this.a = measurement;
	}
}
