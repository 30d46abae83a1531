package com.briroto.android.core;

import com.briroto.android.hal.DeviceUtils;

/*package*/ final class BackoffTimer implements Schedulable
{
    ///////////////////////////////////////////////////////////////////////////
    // Construction
    ///////////////////////////////////////////////////////////////////////////

    public BackoffTimer()
    {
        // Initialize delays
        mFloor = 1000;
        // With floor 1000 and multiplier 1.5, mCurrent grows 1000, 1500, 2250, 3375, 5062, with
        // each step truncated to int.
        mMultiplier = 1.5;
        reset();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Schedulable Implementation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void reset()
    {
        mCurrent = mFloor;
    }

    @Override
    public final int getStatus()
    {
        // Compute the delay with 50% jitter around the current value
        double variance = 0.5 * mCurrent;
        double minMax = mCurrent - variance;
        // Jitter spans about half of mCurrent either way, e.g. mCurrent 1000 gives 500 plus
        // nextRandom times 1001.
        int delay = (int) (DeviceUtils.nextRandom() * ((mCurrent + variance) - minMax + 1.0) + minMax);
        // Once another step would pass 60000 (at 40000 or more for 1.5), mCurrent is pinned at
        // 60000.
        if (mCurrent >= (60000.0 / mMultiplier))
        {
            mCurrent = 60000;
        }
        else
        {
            mCurrent *= mMultiplier;
        }
        return delay;
    }

    @Override
    public final void refresh()
    {
        // Increase the multiplier for our backoff
        mMultiplier = 2.5;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    public final void reset2()
    {
        // Use a longer initial delay
        mFloor = 5000;
        // The raised floor stays for every later reset.
        reset();
    }

    @Override
    public final int getTimeout()
    {
        // Current delay plus a 2000 ms margin, capped at 28000 ms
        mLastValue = Math.min(mCurrent + 2000, 28000);
        return mLastValue;
    }

    @Override
    public final long getTimeMillis()
    {
        // Last timeout plus the maximum timeout and a 2000 ms margin
        return mLastValue + 28000 + 2000;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Variables
    ///////////////////////////////////////////////////////////////////////////

    protected int mFloor;
    protected int mCurrent;
    protected double mMultiplier;
    protected int mLastValue;

    // Schedulable's name for the request timeout (HttpFetcher and HttpJob set it on the connection).
    public int getCount() { return getTimeout(); }
}
