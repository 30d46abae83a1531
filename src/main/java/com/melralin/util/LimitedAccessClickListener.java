/*
 * Button handler for the limited-access dialog; it only cancels the dialog.
 */
package com.melralin.util;

import android.content.DialogInterface;

/*package*/final class LimitedAccessClickListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(final DialogInterface dialog, final int i)
	{
		dialog.cancel();
	}
}
