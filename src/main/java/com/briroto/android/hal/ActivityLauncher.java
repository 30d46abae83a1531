/*
 * Starts activities and sends broadcasts from a hosting context for IntentData objects. Each
 * object must be an IntentBuilder so that its wrapped Intent can be reached. Every call returns
 * true on success and false on any thrown failure.
 */
package com.briroto.android.hal;

import android.content.Context;
import android.content.Intent;

public final class ActivityLauncher implements IntentLauncher
{
    // Hosting context
    private Context context;


    @Override
    public boolean startActivity(IntentData intent)
    {
        try
        {
            // A non-IntentBuilder argument fails this cast, and the catch turns that into a false
            // result.
            IntentBuilder builder = (IntentBuilder)intent;
            context.startActivity(builder.intent);
            return true;
        }
        catch (Throwable t)
        {
        }

        return false;
    }

    @Override
    public boolean sendBroadcast(IntentData intent)
    {
        try
        {
            Intent res = ((IntentBuilder)intent).intent;
            // The stopped-packages flag is ORed into the existing flags, so apps that are in a
            // stopped state can also receive the broadcast.
            res.setFlags(res.getFlags() | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(res);
            return true;
        }
        catch (Throwable t)
        {
        }

        return false;
    }

    /**
     *  Constructor
     */
    public ActivityLauncher(Context context)
    {
        this.context = context;
    }
}
