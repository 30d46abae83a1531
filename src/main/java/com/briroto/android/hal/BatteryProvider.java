/*
 * Tracks battery level, charging state and presence by listening to the sticky battery-changed
 * broadcast, and can also hold a partial wake lock. register and unregister use _registered so
 * repeated calls do nothing. onReceive updates the cached values before passing them to the
 * listener, and the getters return the last cached values. unregister also releases any wake lock,
 * so a caller that stops tracking does not keep the CPU awake.
 */
package com.briroto.android.hal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.briroto.android.core.Logger2;

public final class BatteryProvider extends BroadcastReceiver implements BatteryMonitor
{
    private Context _context;
    private boolean _registered;
    private BatteryListener _listener;
    private int _batteryLevel;
    private boolean _charging;
    private boolean _present;
    private PowerManager.WakeLock _wakeLock;

    public BatteryProvider(Context context)
    {
        this._context = context;
        this._registered = false;
        this._listener = null;
        this._batteryLevel = -1;
        this._charging = false;
        this._present = true; // assume present until we hear otherwise
        this._wakeLock = null;
    }

    @Override
    public void setListener(BatteryListener listener)
    {
        this._listener = listener;
    }

    @Override
    public void register()
    {
        try
        {
            // Repeated calls are no-ops. Because the battery broadcast is sticky, registering
            // delivers the current state to onReceive right away.
            if (this._registered == false)
            {
                this._registered = true;
                this._context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
        }
        catch (Throwable e)
        {
            Logger2.logException(e, false);
        }
    }

    @Override
    public void unregister()
    {
        try
        {
            // Only unregisters when registered, so a second call does not make unregisterReceiver
            // throw.
            if (this._registered == true)
            {
                this._registered = false;
                this._context.unregisterReceiver(this);
            }
        }
        catch (Throwable e)
        {
            Logger2.logException(e, false);
        }
        finally
        {
            // Always release any locks we might have held
            this.releaseWakeLock();
        }
    }

    // BatteryMonitor overrides
    public int getBatteryLevel()
    {
        // Returns -1 until the first battery broadcast arrives, then the percentage computed in
        // onReceive.
        return this._batteryLevel;
    }
    public boolean isCharging()
    {
        return this._charging;
    }
    public boolean isBatteryPresent()
    {
        return this._present;
    } 
   
    // BroadcastReceiver overrides
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action))
        {
            try
            {
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                // Defaults apply when extras are missing: a level and scale of 100 give 100
                // percent, plugged 0 means not charging, and presence defaults to true.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true);

                Logger2.log(3, "[BatteryProvider.onReceive] level:" + level + " plugged:" + plugged + " present:" + present);

                // Any positive level overrides the present extra, so a reading with a level counts
                // as a present battery.
                if (level > 0)
                {
                    present = true;
                }
                // Integer division truncates: level 2 of scale 3 gives 66, and level 150 of scale
                // 200 gives 75. A scale of 0 throws, is logged below, and leaves the previous
                // values in place.
                this._batteryLevel = (level * 100) / scale; // Force this into the 0-to-100
                // Any plug source counts as charging, whatever the battery's own status.
                this._charging = (plugged > 0);
                this._present = present;

                // The listener is called only after all three fields are updated, so it and the
                // getters see the same values.
                if (this._listener != null)
                {
                    this._listener.onBatteryChanged(this._batteryLevel, this._charging, this._present);
                }
            }
            catch (Throwable e)
            {
                Logger2.logException(e, false);
            }
        }
    }
    
    @Override
    public void acquireWakeLock()
    {
        // If a lock is already held this is a no-op, so calls do not stack.
        if (this._wakeLock == null)
        {
            try
            {
                Logger2.log(1, "[BatteryProvider::acquireWakeLock] Acquiring wake lock");
                PowerManager powerManager = (PowerManager)this._context.getSystemService(Context.POWER_SERVICE);
                // A partial wake lock keeps the CPU running while the screen may turn off; the tag
                // includes the package name to identify the lock.
                this._wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Tracker-" + this._context.getPackageName());
                this._wakeLock.acquire();
            }
            catch (Throwable e)
            {
                Logger2.logException(e, false);
            }
        }
    }
    @Override
    public void releaseWakeLock()
    {
        if (this._wakeLock != null)
        {
            try
            {
                Logger2.log(1, "[BatteryProvider::releaseWakeLock] Releasing wake lock");
                this._wakeLock.release();
            }
            catch (Throwable e)
            {
                Logger2.logException(e, false);
            }
            // The field is cleared even if release throws, so a later acquireWakeLock can create a
            // new lock.
            this._wakeLock = null;
        }
    }
}
