package com.melralin.d.lists;

/**
 * A function that takes a string as input.
 */
public interface StringCallback
{
	/**
	 * Called with a resolved string.
	 *
	 * @param result a string
	 */
	public void onResult(final String result);
}
