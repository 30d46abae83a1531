/*
 * Positive-button handler for the not-installed dialog. It opens the stored install URL with a
 * VIEW intent, and if no activity can handle the URL it only logs a debug message.
 */
package com.melralin.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melralin.BbmLog;

/*package*/final class OpenInstallUrlClickListener implements DialogInterface.OnClickListener
{
	final Context context;
	final String installUrl;

	OpenInstallUrlClickListener(final Context context, final String installUrl)
	{
		this.context = context;
		this.installUrl = installUrl;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id)
	{
		try
		{
			// open the install URL
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.installUrl));
			// Starting an activity from a context that is not an Activity requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
		}
		catch (final ActivityNotFoundException e)
		{
			// The log names PartnerAppUtil as the source, since that class builds this dialog.
			BbmLog.logDebug("unable to open install url " + this.installUrl + " in " + PartnerAppUtil.class.getName());
		}
	}
}
