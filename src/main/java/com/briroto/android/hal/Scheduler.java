/*
 * Declares a way to run an ActivityUpdateListener after a delay in milliseconds, and to cancel it.
 */
package com.briroto.android.hal;

import com.briroto.android.common.Marker;

public interface Scheduler extends Marker
{
    public void cancel();
    public void schedule(long delayMs, ActivityUpdateListener listener);
}
