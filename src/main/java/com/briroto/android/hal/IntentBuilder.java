/*
 * Accumulates settings into the single Intent that the constructor creates, with each setter
 * forwarding to the matching Intent method. Calls change that Intent in place, so a later call
 * overwrites an earlier value for the same key or property. The field is package-private so that
 * ActivityLauncher can read it once the caller has filled it in.
 */
package com.briroto.android.hal;

import android.content.Intent;
import android.net.Uri;

public final class IntentBuilder implements IntentData
{
    /**
     * Package-private so that ActivityLauncher, in the same package, can pass this Intent to the
     * context.
     */
    Intent intent;


    @Override
    public void setAction(String action)
    {
        intent.setAction(action);
    }

    @Override
    public void setData(String uri)
    {
        // Intent.setData clears any MIME type set earlier, and setType clears any data, so only
        // the later of the two takes effect.
        intent.setData(Uri.parse(uri));
    }

    @Override
    public void setType(String mime)
    {
        intent.setType(mime);
    }

    @Override
    public void setPackage(String pkg)
    {
        intent.setPackage(pkg);
    }

    /**
     * Applies only when a package has been set.
     */
    @Override
    public void setClassName(String cls)
    {
        String pkg = intent.getPackage();
        if (!Helpers.isEmpty(pkg))
        {
            // Calling this before setPackage does nothing: calling setClassName and then
            // setPackage leaves no component on the Intent.
            intent.setClassName(pkg, cls);
        }
    }

    @Override
    public void setFlags(int flags)
    {
        // Replaces all earlier flags rather than adding to them.
        intent.setFlags(flags);
    }

    @Override
    public void putExtra(String key, String value)
    {
        intent.putExtra(key, value);
    }

    @Override
    public void putExtra(String key, int value)
    {
        intent.putExtra(key, value);
    }

    @Override
    public void putExtra(String key, long value)
    {
        intent.putExtra(key, value);
    }

    @Override
    public void putExtra(String key, float value)
    {
        intent.putExtra(key, value);
    }

    @Override
    public void putExtra(String key, double value)
    {
        intent.putExtra(key, value);
    }

    @Override
    public void putExtra(String key, boolean value)
    {
        intent.putExtra(key, value);
    }


    public IntentBuilder()
    {
        intent = new Intent();
    }
}
