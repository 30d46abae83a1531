/*
 * Schedules and shows a reminder notification about BBM setup, using two default shared
 * preferences: notify_setup_bbm_done and notify_setup_bbm_timestamp. On its first run,
 * checkSetupNotification fixes a due time 10 days ahead. Each run then shows the notification if
 * that time has passed, or otherwise sets an RTC alarm that later broadcasts to this receiver.
 * When the alarm fires, onReceive shows the notification unless setup was marked done in the
 * meantime.
 */
package com.melralin.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

import java.util.Date;

/**
 * Receives when we need to trigger the first notification about BBM setup.
 */
public final class NotifyBbmSetupReceiver extends BroadcastReceiver
{
	/**
	 * Check whether we need to setup a notification to remind user about BBM setup
	 */
	static public void checkSetupNotification(final Context context)
	{
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		final boolean done = preferences.getBoolean("notify_setup_bbm_done", false);

		if (done)
		{
			BbmLog.logDebug("NotifyBbmSetupReceiver.checkNotifyBbmSetup: setup already done");
		}
		else
		{
			// A value of zero or less means no due time has been stored yet.
			long notifyBbmSetupTimestamp = preferences.getLong("notify_setup_bbm_timestamp", 0);
			final long now = System.currentTimeMillis();

			if (notifyBbmSetupTimestamp <= 0)
			{
				// if not set, set it
				// set to 10 days if not set yet
				final long oneDay = 24 * 3600 * DateUtils.SECOND_IN_MILLIS;
				final int daysToNotify = 10;

				// For example, with now = 1,000,000 ms the due time becomes 1,000,000 + 10 ×
				// 86,400,000 = 865,000,000 ms. The value is saved, so later calls reuse the same
				// due time instead of pushing it further out.
				notifyBbmSetupTimestamp = now + (daysToNotify * oneDay);
				BbmLog.logDebug("NotifyBbmSetupReceiver.checkNotifyBbmSetup: set new time for " + new Date(notifyBbmSetupTimestamp));
				preferences.edit().putLong("notify_setup_bbm_timestamp", notifyBbmSetupTimestamp).apply();
			}
			// check if its time to notify about bbm setup
			if (notifyBbmSetupTimestamp <= now)
			{
				BbmLog.logDebug("NotifyBbmSetupReceiver.checkNotifyBbmSetup: notify time already passed"
									+ " notifyTime=" + new Date(notifyBbmSetupTimestamp) + " ms=" + notifyBbmSetupTimestamp + " now=" + now);
				// This runs only for a stored time that is already due. A freshly set time is 10
				// days ahead, so the call that sets it never shows the notification.
				Alaskaki.getNotificationManager().showSetupNotification();
			}
			else
			{
				final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				final Intent intent = new Intent();
				intent.setClass(context, NotifyBbmSetupReceiver.class);
				// The intent is explicit to this class and uses request code 0, so every call
				// matches the same PendingIntent. Setting the alarm again therefore replaces the
				// earlier alarm instead of adding a second one.
				final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
				// set alarm to trigger a review attempt for setup bbm notification
				alarmManager.set(AlarmManager.RTC, notifyBbmSetupTimestamp, pendingIntent);
				BbmLog.logDebug("NotifyBbmSetupReceiver.checkNotifyBbmSetup: set alarm for " + new Date(notifyBbmSetupTimestamp) + " notifyTime=" + notifyBbmSetupTimestamp + " now=" + now + " delay=" + (notifyBbmSetupTimestamp - now) + " pendingIntent=" + pendingIntent + " intent=" + intent);
			}
		}
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		final boolean done = preferences.getBoolean("notify_setup_bbm_done", false);
		if (done)
		{
			BbmLog.logDebug("NotifyBbmSetupReceiver.onReceive: setup was already done while waiting for alarm, nothing to do");
		}
		else
		{
			// No new alarm is set here. The notification is shown once per alarm delivery.
			Alaskaki.getNotificationManager().showSetupNotification();
		}
	}
}
