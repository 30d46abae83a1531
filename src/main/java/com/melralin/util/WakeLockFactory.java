/*
 * Builds a proximity screen-off wake lock through reflection. It returns null when the level
 * constant cannot be read or no support check confirms the level. The
 * PROXIMITY_SCREEN_OFF_WAKE_LOCK constant is read first. Then isWakeLockLevelSupported is tried.
 * If that method is absent, throws or reports false, the supported-flags bitmask is checked
 * instead.
 */
package com.melralin.util;

import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

/** Factory class for constructing wakelock instances. */
@SuppressWarnings("deprecation")
public final class WakeLockFactory
{
    public static WakeLock createProximityWakeLock(final PowerManager pm)
    {
        WakeLock result = null;
        int proximityWakeField;
        try {
            proximityWakeField = PowerManager.class.getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK")
                    .getInt(pm);
        } catch (final Exception ex) {
            // Without the level constant neither check can run, so null is returned at once.
            return result;
        }

        try {
            final Object value = PowerManager.class
                    .getDeclaredMethod("isWakeLockLevelSupported", Integer.TYPE)
                    .invoke(pm, proximityWakeField);
            if (value instanceof Boolean)
            {
                final Boolean supported = (Boolean) value;
                if (supported)
                {
                    return pm.newWakeLock(proximityWakeField, "");
                }
            }
        }
        catch (final Exception ex) {
        }

        // try second technique
        try {
            final Object supportedFlags = PowerManager.class.getDeclaredMethod(
                    "getSupportedWakeLockFlags").invoke(pm);
            // The level counts as supported when any of its bits is set in the returned bitmask.
            if (supportedFlags instanceof Integer
                    && ((Integer) supportedFlags & proximityWakeField) != 0)
            {
                return pm.newWakeLock(proximityWakeField, "");
            }
        } catch (final Exception ex2) {
        }

        return result;
    }
}
