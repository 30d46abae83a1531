/*
 * Runs the registration service with no push service present and checks the retry it schedules.
 * Each run stores a failure count in the default preferences, starts the service with a sender id,
 * and polls until the worker thread has raised the count and an alarm is set. The alarm's saved
 * intent must target the service again with the same sender. The delay is read from the alarm's
 * trigger time and checked against a backoff step. Two senders failing one after the other must
 * each keep their own alarm.
 */
package com.melralin.gcm;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * This device has no push service, so fetching a token fails with SERVICE_NOT_AVAILABLE: the
 * registration service counts the failure and schedules its retry on the backoff steps
 * (1 min, 5 min, 15 min, 1 h, then 12 h).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class GcmRegistrationServiceTest {

    /**
     * One minute in milliseconds, the unit that the delay bounds are written in.
     */
    private static final long MINUTE = 60 * 1000L;

    /** Starts the service as startRegistration does and waits for its worker thread to finish. */
    private static long registerAndGetRetryDelay(Application app, int failuresBefore) throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes the count synchronously, so the service sees it once it starts.
        prefs.edit().putInt("gcm_registration_try_count", failuresBefore).commit();
        Intent intent = new Intent(app, GcmRegistrationService.class)
                .setAction("fetch_registration_token")
                .putExtra("extra_registration_sender_id", "4711");
        // Taken before the start, so trigger time minus this value is at least the real delay;
        // each upper bound allows up to a minute more for the service's run.
        long before = System.currentTimeMillis();
        Robolectric.buildService(GcmRegistrationService.class, intent).create().startCommand(0, 1);
        // Polls every 10 ms, for at most 10 s, until the worker thread changes the stored count.
        for (long end = System.currentTimeMillis() + 10000; prefs.getInt("gcm_registration_try_count", 0) == failuresBefore
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // the IntentService works on its own thread
        }
        // A failure adds exactly one to the count.
        assertEquals(failuresBefore + 1, prefs.getInt("gcm_registration_try_count", 0));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The count is stored before the retry is scheduled, on the service's thread.
        for (long end = System.currentTimeMillis() + 10000; alarms.peekNextScheduledAlarm() == null
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
        }
        // getNextScheduledAlarm removes the alarm it returns, so a second run in the same test
        // reads its own new alarm.
        ShadowAlarmManager.ScheduledAlarm retry = alarms.getNextScheduledAlarm();
        // The retry is a pending intent; its saved intent shows which service and which sender it
        // will start.
        Intent retryIntent = shadowOf(retry.operation).getSavedIntent();
        assertEquals(GcmRegistrationService.class.getName(), retryIntent.getComponent().getClassName());
        assertEquals("4711", retryIntent.getStringExtra("extra_registration_sender_id"));
        return retry.triggerAtTime - before;
    }

    @Test
    public void firstFailureRetriesAfterOneMinute() throws Exception {
        long delay = registerAndGetRetryDelay(RuntimeEnvironment.getApplication(), 0);
        // With no earlier failures, this failure gets the first step, one minute.
        assertTrue(String.valueOf(delay), delay >= MINUTE && delay < 2 * MINUTE);
    }

    @Test
    public void bothSendersFailingKeepARetryEach() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The second sender's retry must not replace the first one's; each pass waits until its
        // own sender shows among the alarms.
        for (String sender : new String[] {"4711", "0815"}) {
            Intent intent = new Intent(app, GcmRegistrationService.class)
                    .setAction("fetch_registration_token")
                    .putExtra("extra_registration_sender_id", sender);
            Robolectric.buildService(GcmRegistrationService.class, intent).create().startCommand(0, 1);
            for (long end = System.currentTimeMillis() + 10000; !retriedSenders(alarms).contains(sender)
                    && System.currentTimeMillis() < end; Thread.sleep(10)) {
            }
        }
        List<String> senders = retriedSenders(alarms);
        // Sorted because the order of the scheduled alarms is not checked.
        Collections.sort(senders);
        assertEquals(Arrays.asList("0815", "4711"), senders);
    }

    /**
     * Reads every scheduled alarm without removing any, unlike getNextScheduledAlarm.
     */
    private static List<String> retriedSenders(ShadowAlarmManager alarms) {
        List<String> senders = new ArrayList<String>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            senders.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("extra_registration_sender_id"));
        }
        return senders;
    }

    @Test
    public void fourthFailureRetriesAfterOneHourAndLaterOnesAfterTwelve() throws Exception {
        // Three earlier failures make this the fourth, and the fourth step is one hour (after 1, 5
        // and 15 min).
        long delay = registerAndGetRetryDelay(RuntimeEnvironment.getApplication(), 3);
        assertTrue(String.valueOf(delay), delay >= 60 * MINUTE && delay < 61 * MINUTE);
        // Seven earlier failures are past the last step, so the retry comes after 12 h.
        delay = registerAndGetRetryDelay(RuntimeEnvironment.getApplication(), 7);
        assertTrue(String.valueOf(delay), delay >= 12 * 60 * MINUTE && delay < 12 * 60 * MINUTE + MINUTE);
    }
}
