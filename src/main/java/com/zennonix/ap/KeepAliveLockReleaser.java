package com.zennonix.ap;

/**
 * This delayed keep-alive release takes the shared semaphore through
 * prv_keepAlivePowerLockRelease.
 */
final class KeepAliveLockReleaser implements Runnable {

    @Override
    public final void run() {
        PlatformWakeLock.prv_keepAlivePowerLockRelease();
    }
}
