package com.melralin.providers;

import android.content.Context;

import com.melralin.BbmLog;
import com.garrobex.permission.a_2;

/**
 * Authorization wrapper offers API to authorize read or write access to a
 * resource.
 * 
 * acquire (read) or release (write) throws a SecurityException if
 * authorization fails.
 */
public final class AuthWrapper implements ProviderLifecycle
{
    private a_2 readAuth;
    private a_2 writeAuth;

    public AuthWrapper(final Context context)
    {
        // acquire checks the READ name and release checks the WRITE name; a SecurityException from
        // either reaches the provider call.
        readAuth = new a_2(context, "com.melralin.permission.conversations.READ");
        writeAuth = new a_2(context, "com.melralin.permission.conversations.WRITE");
    }

    @Override
    public void acquire() throws SecurityException
    {
        readAuth.a();
        BbmLog.logDebug("authorizeRead: done");
    }

    @Override
    public void release() throws SecurityException
    {
        writeAuth.a();
        BbmLog.logDebug("authorizeWrite: done");
    }
}
