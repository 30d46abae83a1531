/*
 * The semaphore starts with zero permits, so clear blocks until another thread releases permits
 * through setLevel. Each clear consumes one permit. An interrupt returns early without one.
 */
package com.briroto.android.hal;

import java.util.concurrent.Semaphore;

/**
 * See {@link Lifecycle2}.
 * @hide
 */
public final class SemaphoreAdapter
    implements Lifecycle2
{
    public SemaphoreAdapter()
    {
        _semaphore = new Semaphore(0);
    }

    @Override
    public void clear()
    {
        try
        {
            _semaphore.acquire();
        }
        catch (InterruptedException e) {}
    }

    @Override
    public void setLevel(int level)
    {
        _semaphore.release(level);
    }

    private Semaphore _semaphore;
}
