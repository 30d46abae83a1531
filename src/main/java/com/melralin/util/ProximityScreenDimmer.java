package com.melralin.util;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Window;
import android.view.WindowManager;

/**
 * Darkens the screen and blocks touches while the proximity sensor reports something near, and
 * restores the screen once it is clear again.
 */
public final class ProximityScreenDimmer implements SensorEventListener, WakeLockControl
{
    /** Describes if we have registered for sensor events. */
    private boolean registered;

    /** The activity we are to dim the light for. */
    private final Activity activity;

    /** The sensor manager we use. */
    private final SensorManager sensorManager;

    /** The proximity sensor instance we use to flip the screen. */
    private final Sensor proximitySensor;

    /**
     * Create a new instance.
     * @param activity The activity we are to blank the screen for.
     * @param sensorManager The sensor manager for which we will register.
     * @param proximitySensor The sensor we use to detect.
     */
    public ProximityScreenDimmer(final Activity activity, final SensorManager sensorManager,
            final Sensor proximitySensor)
    {
        this.activity = activity;
        this.sensorManager = sensorManager;
        this.proximitySensor = proximitySensor;
    }

    @Override
    public final void onSensorChanged(final SensorEvent event)
    {
        final float distance = event.values[0];
        final Window window = activity.getWindow();
        if (distance < proximitySensor.getMaximumRange())
        {
            final WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params.screenBrightness = 0f;
            params.buttonBrightness = 0f;
            window.setAttributes(params);
        } else {
            final WindowManager.LayoutParams params = window.getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params.screenBrightness = -1f;
            params.buttonBrightness = -1f;
            window.setAttributes(params);
        }
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy)
    {
    }

    @Override
    public final void acquire()
    {
        if (!this.registered) {
            this.registered = this.sensorManager.registerListener(this, this.proximitySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public final void release()
    {
        if (this.registered) {
            this.sensorManager.unregisterListener(this);
            this.registered = false;
            // No event restores the screen once unregistered, so restore it here.
            final Window window = activity.getWindow();
            final WindowManager.LayoutParams params = window.getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params.screenBrightness = -1f;
            params.buttonBrightness = -1f;
            window.setAttributes(params);
        }
    }
}
