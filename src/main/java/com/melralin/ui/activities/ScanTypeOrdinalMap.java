/*
 * Holds a lookup array for switching on scan source values. The slot at each value minus one holds
 * a case number from 1 to 4.
 */
package com.melralin.ui.activities;

// maps each scan source value to a switch case index
public final class ScanTypeOrdinalMap
{
	/**
	 * The length equals the length of the array the static call returns, so every value minus one
	 * is a valid index.
	 */
	public static final int[] scanTypeOrdinals = new int[com.google.zxing.client.android.s.a().length];

	static
	{
		// Each NoSuchFieldError is swallowed, so a missing value leaves its slot at 0, outside the
		// 1 to 4 range.
		try
		{
			scanTypeOrdinals[(com.google.zxing.client.android.s.a - 1)] = 1;
		}
		catch (NoSuchFieldError localNoSuchFieldError1)
		{
		}
		try
		{
			scanTypeOrdinals[(com.google.zxing.client.android.s.b - 1)] = 2;
		}
		catch (NoSuchFieldError localNoSuchFieldError2)
		{
		}
		try
		{
			scanTypeOrdinals[(com.google.zxing.client.android.s.c - 1)] = 3;
		}
		catch (NoSuchFieldError localNoSuchFieldError3)
		{
		}
		try
		{
			scanTypeOrdinals[(com.google.zxing.client.android.s.d - 1)] = 4;
		}
		catch (NoSuchFieldError localNoSuchFieldError4)
		{
		}
	}
}
