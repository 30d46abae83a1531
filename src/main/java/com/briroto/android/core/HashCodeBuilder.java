package com.briroto.android.core;

final class HashCodeBuilder implements com.briroto.android.common.Marker {
	public HashCodeBuilder() {
	}

	/**
	 * Starting from 17, append(5) gives 17*37+5 = 634; int overflow wraps.
	 */
	public final void append(int value) {
		this.hash = hash * this.multiplier + value;
	}

	/**
	 * Folds the upper 32 bits into the lower ones before appending.
	 */
	public final  void appendLong(long value) {
		this.append((int)(value ^ (value >> 32)));
	}

	int hash = 17;
	private int multiplier = 37;
}
