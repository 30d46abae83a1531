/*
 * Maps start and stop onto lock and unlock of one ReentrantLock. Calls must pair on the same
 * thread, and a re-entering holder needs one stop per start.
 */
package com.briroto.android.hal;

import java.util.concurrent.locks.ReentrantLock;

/**
 * See {@link ConnectionControl}.
 * @hide
 */
public final class ReentrantLockAdapter
    implements ConnectionControl
{
    public ReentrantLockAdapter()
    {
        _lock = new ReentrantLock();
    }

    @Override
    public void start()
    {
        _lock.lock();
    }

    @Override
    public void stop()
    {
        _lock.unlock();
    }

    private ReentrantLock _lock;
}
