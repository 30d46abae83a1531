package com.melralin.util;

import android.content.DialogInterface;

/*package*/final class NoOpClickListener implements DialogInterface.OnClickListener
{
	/**
	 * Nothing happens in code. Any closing comes from the dialog itself.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int id)
	{
		// intentionally don't do anything (even dismiss)
	}
}
