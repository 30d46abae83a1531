/*
 * Pairs a value with a string resource label; toString resolves the label through the application
 * context, so anything displaying it via toString shows that text.
 */
package com.melralin.bali.ui.main.drawer;

import com.melralin.Alaskaki;

public final class LabeledValue<T>
{
	public final T value;
	private final int key;
	private final int labelRes;

	public LabeledValue(int key, T value, int labelRes)
	{
		this.key = key;
		this.value = value;
		this.labelRes = labelRes;
	}

	@Override
	public String toString()
	{
		return Alaskaki.getInstance().getApplicationContext().getResources().getString(this.labelRes);
	}
}
