/*
 * Runs activity recognition for a set of listeners when the device supports it and the permission
 * is granted. The recognition client starts with the first listener and stops with the last. Each
 * listener gets an AlarmEntry whose PendingIntent asks the client for updates every 30 seconds;
 * the intent is created at once if the client is already connected, otherwise later in
 * onConnected. Updates arrive as broadcasts on an action unique to this instance, and
 * ActivityReceiver turns them into listener callbacks. Disconnects and errors clear the pending
 * intents, so the next onConnected requests updates again.
 */
package com.briroto.android.hal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Map;

import com.briroto.android.hal.gms.common.ConnectionFailureListener;
import com.briroto.android.hal.gms.common.ConnectionListener;
import com.briroto.android.hal.gms.common.PlayServicesHelper;
import com.briroto.android.hal.gms.common.PlayServicesPermissions;
import com.briroto.android.hal.gms.location.ActivityRecognitionClient;

public final class ActivityMonitor implements ConnectionListener, ConnectionFailureListener, ConversationCursor
{
    private boolean _active;
    private String _action;
    private boolean _available;
    private Context _context;
    private Intent _intent;
    private ActivityRecognitionClient _locator;
    private ActivityReceiver _receiver;
    private int _nextRequestCode;
    /*package*/ ListenerMap<ActivityListener, AlarmEntry> _listeners;

    /**
     * Every check must pass, and any exception counts as unavailable, so a missing Play Services
     * setup or permission simply disables the monitor.
     */
    private static boolean isAvailable(Context context)
    {
        boolean available = false;
        try
        {
            if (PlayServicesHelper.isAvailable(context) &&
                PlayServicesHelper.isPlayServicesPackageValid(context) &&
                PlayServicesHelper.isActivityRecognitionAvailable() &&
                AppContextProvider.hasPermission(context, PlayServicesPermissions.activityRecognitionPermission))
            {
                available = true;
            }
        }
        catch (Throwable t)
        {
        }
        return available;
    }

    public ActivityMonitor(Context context)
    {
        _context = context;
        _available = isAvailable(context);

        // When unavailable, the client, listener map and intent stay null; addListener and
        // removeListener check _available before touching them.
        if (_available)
        {
            _active = false;
            _locator = PlayServicesHelper.createActivityRecognitionClient(context, this, this);
            _listeners = new ListenerMap<ActivityListener, AlarmEntry>();
            // The package name plus this object's hash code makes the action unique per monitor,
            // and setPackage keeps the broadcast inside this app.
            _action = "com.briroto.android.hal.activity.CHANGED_" + _context.getPackageName() + "_" + hashCode();

            Intent intent = new Intent(_action);
            intent.setPackage(_context.getPackageName());
            _intent = intent;
        }
    }

    @Override
    public boolean isSupported()
    {
        return _available;
    }

    @Override
    public void addListener(ActivityListener listener)
    {
        if (_available && !_listeners.contains(listener))
        {
            AlarmEntry alarm = new AlarmEntry();
            // Every listener gets the same 30-second interval; it is stored so onConnected can
            // reuse it.
            alarm.intervalMillis = 30000;
            _listeners.put(listener, alarm);

            // The first listener starts the client and registers the receiver; later listeners
            // reuse both.
            if (1 == _listeners.size())
            {
                _locator.start();

                _receiver = new ActivityReceiver(this);
                _context.registerReceiver(_receiver, new IntentFilter(_action));
            }
            // If the client is already connected, updates are requested now; otherwise onConnected
            // creates the intent once the connection comes up.
            if (_active)
            {
                alarm.pendingIntent = createAlarmIntent(30000);
            }
        }
    }

    @Override
    public void removeListener(ActivityListener listener)
    {
        if (_available)
        {
            AlarmEntry alarm = _listeners.get(listener);
            if (alarm != null)
            {
                _listeners.remove(listener);

                // Updates are only withdrawn while connected, because onDisconnected has already
                // cleared the entries' intents.
                if (_active && (alarm.pendingIntent != null))
                {
                    _locator.removeUpdates(alarm.pendingIntent);
                }
                // Removing the last listener stops the client and unregisters the receiver,
                // returning the monitor to its state before the first addListener.
                if (0 == _listeners.size())
                {
                    _locator.stop();
                    _active = false;

                    _context.unregisterReceiver(_receiver);
                    _receiver = null;
                }
            }
        }
    }

    /*--------------------------------------------------------------------------------------------
     * Private methods
     *------------------------------------------------------------------------------------------*/

    private PendingIntent createAlarmIntent(long intervalMillis)
    {
        // A fresh request code per call keeps PendingIntent.getBroadcast from handing back one
        // shared intent, since all listeners use the same _intent. For example, the first two
        // listeners get codes 0 and 1, so removing one listener's updates leaves the other's in
        // place.
        PendingIntent intent = PendingIntent.getBroadcast(_context, _nextRequestCode++, _intent, 0);
        _locator.requestUpdates(intervalMillis, intent);
        return intent;
    }

    /*--------------------------------------------------------------------------------------------
     * ConnectionListener overrides
     *------------------------------------------------------------------------------------------*/

    @Override
    public void onConnected()
    {
        _active = true;
        // Requests updates for every listener still lacking a pending intent, including listeners
        // added before the connection came up.
        for (Map.Entry<ActivityListener, AlarmEntry> listener : _listeners.entrySet())
        {
            AlarmEntry alarm = listener.getValue();
            if (null == alarm.pendingIntent)
            {
                alarm.pendingIntent = createAlarmIntent(alarm.intervalMillis);
            }
        }
    }

    /*--------------------------------------------------------------------------------------------
     * ConnectionFailureListener overrides
     *------------------------------------------------------------------------------------------*/

    @Override
    public void onError()
    {
        // Errors are handled exactly like a disconnect.
        onDisconnected();
    }

    @Override
    public void onDisconnected()
    {
        _active = false;
        // The pending intents are dropped without calling removeUpdates, so the next onConnected
        // requests fresh updates for every listener.
        for (Map.Entry<ActivityListener, AlarmEntry> listener : _listeners.entrySet())
        {
            AlarmEntry alarm = listener.getValue();
            if (null != alarm.pendingIntent)
            {
                alarm.pendingIntent = null;
            }
        }
    }
}
