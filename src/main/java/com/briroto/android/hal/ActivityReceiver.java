/*
 * Receives the activity-recognition broadcasts requested by ActivityMonitor. It takes the most
 * probable detected activity, translates its type code and passes the result to every listener in
 * the monitor's map. Broadcasts without a recognition result are ignored, and any exception is
 * swallowed.
 */
package com.briroto.android.hal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import com.briroto.android.hal.gms.location.ActivityRecognitionWrapper;
import com.briroto.android.hal.gms.location.DetectedActivityWrapper;

/*package*/ final class ActivityReceiver extends BroadcastReceiver
{
    private final ActivityMonitor owner;

    /*package*/ ActivityReceiver(ActivityMonitor owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            if (ActivityRecognitionWrapper.hasResult(intent))
            {
                DetectedActivityWrapper activity = ActivityRecognitionWrapper.extractResult(intent).getMostProbableActivity();
                if (activity != null)
                {
                    // Map the detected activity type to the type reported to listeners
                    int type;
                    // Types 0 to 3 shift up by one, 5 stays 5, and everything else (e.g. 4)
                    // becomes 0, so listeners always receive a value from 0 to 5.
                    switch (activity.getType())
                    {
                        case 0:
                            type = 1;
                            break;

                        case 1:
                            type = 2;
                            break;

                        case 2:
                            type = 3;
                            break;

                        case 3:
                            type = 4;
                            break;

                        case 5:
                            type = 5;
                            break;

                        default:
                            type = 0;
                            break;
                    }

                    activity.getConfidence();

                    // All listeners get the same type. Because the whole loop sits inside the try,
                    // an exception from one listener skips the listeners after it.
                    for (Map.Entry<ActivityListener, AlarmEntry> entry : this.owner._listeners.entrySet())
                    {
                        ActivityListener listener = entry.getKey();

                        listener.onActivity(type);
                    }
                }
            }
        }
        catch (Throwable t)
        {
        }
    }
}
