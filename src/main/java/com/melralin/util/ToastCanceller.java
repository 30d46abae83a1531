/*
 * Runnable that cancels the toast it was given whenever it is run.
 */
package com.melralin.util;

import android.widget.Toast;

public final class ToastCanceller implements Runnable
{
	final Toast toast;

	public ToastCanceller(final Toast toast)
	{
		this.toast = toast;
	}

	@Override
	public final void run()
	{
		this.toast.cancel();
	}
}
