/*
 * Runnable that only calls getAvatarLoader on its stored session, ignoring the result, on
 * whichever thread runs it.
 */
package com.briroto.android.core;

final class ServiceRunnable implements Runnable
{
    public ServiceRunnable(BrirotoSession service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        service.getAvatarLoader();
    }

    private BrirotoSession service;
}
