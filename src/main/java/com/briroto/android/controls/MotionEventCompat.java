/*
 * Returns a MotionEvent's masked action. It calls getActionMasked by reflection when the runtime
 * has it, and otherwise masks getAction with ACTION_MASK.
 */
package com.briroto.android.controls;

import android.view.MotionEvent;

import java.lang.reflect.Method;

public final class MotionEventCompat
{
    private static boolean methodLookedUp = false;
    private static Method getActionMaskedMethod = null;

	public static int getActionMasked(MotionEvent event)
	{
		// The flag is set before the try, so the lookup runs once and a failed lookup is never
		// retried.
		if (!methodLookedUp)
		{
            methodLookedUp = true;

            try
            {
                getActionMaskedMethod = MotionEvent.class.getMethod("getActionMasked", (Class<?> []) null);
            }
            catch (Throwable temp) {}
        }

        if (null != getActionMaskedMethod)
        {
            try
            {
                return ((Integer) getActionMaskedMethod.invoke(event, (Object []) null)).intValue();
            }
            catch (Throwable temp) {}
        }

        // Also reached when invoke throws. For example, 0x0106 & 0xFF gives 0x06.
        return event.getAction() & MotionEvent.ACTION_MASK;
    }
}
