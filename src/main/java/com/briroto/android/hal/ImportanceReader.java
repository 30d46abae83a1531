/*
 * Reads importanceReasonCode from a RunningAppProcessInfo through reflection. The field is looked
 * up once, on the first call with a non-null info, and cached in a static. A null info, a missing
 * field or a failed read all give 0.
 */
package com.briroto.android.hal;

import android.app.ActivityManager;

import com.briroto.android.core.Logger2;

import java.lang.reflect.Field;

public final class ImportanceReader
{
    // Flag to track initialization of fields
    private static boolean initialized = false;

    // Fields
    private static Field importanceReasonCodeField = null;


    public static int getImportanceReasonCode(ActivityManager.RunningAppProcessInfo info)
    {
        if (null != info)
        {
            if (!initialized)
            {
                // Setting the flag first means a field that is not found is never searched for
                // again.
                initialized = true;

                try
                {
                    importanceReasonCodeField = ActivityManager.RunningAppProcessInfo.class.getField("importanceReasonCode");
                }
                catch (Throwable t)
                {
                }
            }

            if (null != importanceReasonCodeField)
            {
                try
                {
                    // Field.get boxes the int value as an Integer, and the cast unboxes it.
                    return (Integer) importanceReasonCodeField.get(info);
                }
                catch (Throwable t)
                {
                    Logger2.logException(t, false);
                }
            }
        }

        return 0;
    }
}
