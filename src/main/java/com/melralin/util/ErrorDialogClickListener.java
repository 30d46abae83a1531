/*
 * Negative-button handler for the error, info and simple dialogs; it only cancels the dialog and
 * ignores the button id.
 */
package com.melralin.util;

import android.content.DialogInterface;

/*package*/final class ErrorDialogClickListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(final DialogInterface dialog, final int id)
	{
		// dismiss the dialog
		dialog.cancel();
	}
}
