package com.zennonix.ap;

/**
 * Posted once per acquire, it releases one reference per run and does nothing when the lock is
 * null or unheld.
 */
final class PlatformLockReleaser implements Runnable {

    @Override
    public final void run() {
        if (PlatformWakeLock.mPowerLock != null && PlatformWakeLock.mPowerLock.isHeld()) {
            Ln.warn("Releasing platform " + PlatformWakeLock.mPowerLock.toString());
            try {
                PlatformWakeLock.mPowerLock.release();
            }
            catch (SecurityException ex) {
                Ln.verbose("Power Wake Lock  SecurityException  Cannot release.");
                return;
            }

            // Reference counted: the lock stays held while other acquires are pending.
            if (!PlatformWakeLock.mPowerLock.isHeld()) {
                Ln.error("Platform wake lock released.");
            }
        }
    }
}
