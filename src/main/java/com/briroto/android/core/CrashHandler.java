/*
 * Keeps one process-wide error handler that logs and flushes an error message and then tells an
 * optional listener. install creates the single instance only when logging is enabled. setListener
 * and clearListener change its listener under a shared lock, and they do nothing before install
 * has run. onError guards itself with a flag, so a call made while another is being handled is
 * dropped.
 */
package com.briroto.android.core;

import com.briroto.android.hal.ConnectionControl;
import com.briroto.android.hal.ErrorHandler;
import com.briroto.android.hal.Helpers;
import com.briroto.android.hal.ReentrantLockAdapter;

/*package*/ final class CrashHandler extends ErrorHandler
{
    public static void install()
    {
        // Repeated calls keep the first instance; if logging is off no instance exists, so the
        // listener methods below do nothing.
        if ((null == sInstance) && Logger2.isEnabled())
        {
            sInstance = new CrashHandler();
        }
    }

    public static void setListener(MessageSender listener)
    {
        if (null != sInstance)
        {
            sLock.start();
            try
            {
                CrashHandler ch = sInstance;
                // The first listener wins: a later setListener call is ignored until clearListener
                // removes the current one.
                if (null == ch.mListener)
                {
                    ch.mListener = listener;
                }
            }
            catch (Exception e)
            {
                Logger2.logException(e, false);
            }
            // Exceptions are caught above, so the lock is still released when the body throws one.
            sLock.stop();
        }
    }

    public static void clearListener(MessageSender listener)
    {
        if (null != sInstance)
        {
            sLock.start();
            try
            {
                CrashHandler ch = sInstance;
                // Clears only when the same listener object is passed, so a caller cannot remove a
                // listener that another caller set.
                if (ch.mListener == listener)
                {
                    ch.mListener = null;
                }
            }
            catch (Exception e)
            {
                Logger2.logException(e, false);
            }
            sLock.stop();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Construction
    ///////////////////////////////////////////////////////////////////////////

    public CrashHandler()
    {
        mHandling = false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Overrides
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onError(String msg)
    {
        if (!mHandling)
        {
            mHandling = true;

            // Flush any pending logs
            try
            {
                Logger2.logError(msg);
                Logger2.flush(msg, Helpers.literal("err"), true);
                if (null != mListener)
                {
                    mListener.removeContact(Helpers.literal("crash"));
                }
            }
            catch (Exception e)
            {
                Logger2.logException(e, true);
            }
            // Reset after the catch so the handler accepts the next error even when logging
            // failed.
            mHandling = false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private members
    ///////////////////////////////////////////////////////////////////////////

    private static CrashHandler sInstance = null;
    private static ConnectionControl sLock = new ReentrantLockAdapter();

    private boolean mHandling;
    private MessageSender mListener;
}
