package com.zennonix.ap;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import java.util.concurrent.Semaphore;

public class PlatformWakeLock {

    private static final int WAKE_LOCK_DEFAULT_TIME = 2; // default hold time in seconds

    // Reference incrementer, locks are held if non-zero, they will be released when zero.
    static PowerManager.WakeLock mPowerLock;
    private static PowerManager.WakeLock mKeepAlivePowerLock;

    /**
     * This single permit serialises acquire, release and destroy of the keep-alive lock. The
     * platform lock has no such guard.
     */
    private static final Semaphore mKeepAliveWakelockSemaphore = new Semaphore(1);

    // Get handler to run release task.
    static final Handler mHandler = new Handler();
    /**
     * Shared runnable instances let removeCallbacks cancel every release posted with them. The
     * no-argument Handler binds to the Looper of the thread that loads the class.
     */
    private static Runnable releasePlatformWakeLock = new PlatformLockReleaser();
    private static Runnable releaseKeepAliveWakeLock = new KeepAliveLockReleaser();

    public static void initializeLocks(Context context) {
        // Each lock is created only once; later calls keep the existing lock and its count.
        if (mPowerLock == null) {
            PowerManager power = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

            // Partial wake lock keeps the CPU running
            mPowerLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PlatformWakeLock");
            // Every acquire is paired with one delayed release, so overlapping calls keep the lock
            // held until the last release runs.
            mPowerLock.setReferenceCounted(true);
        }

        if (mKeepAlivePowerLock == null) {
            PowerManager power = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            mKeepAlivePowerLock  = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PlatformKeepAlive");
            mKeepAlivePowerLock.setReferenceCounted(true);
        }
    }

    public static void powerWakeLockAcquire() {
        acquireWakelock(WAKE_LOCK_DEFAULT_TIME);
    }

    public static void acquireWakelock(int seconds) {
        if (mPowerLock == null) {
            Ln.verbose("Platform wake lock is not initialized, cannot acquire.");
            return;
        }

        if (seconds <=0) {
            Ln.verbose("Platform wake lock timeout is invalid.");
            return;
        }

        Ln.warn("Acquiring platform " + mPowerLock.toString() + " for " + seconds + " seconds");

        // On failure it returns before posting, so acquires and releases stay balanced. The
        // release runs seconds*1000 ms later, e.g. 2 s gives 2000 ms.
        try {
            mPowerLock.acquire();
        }
        catch (SecurityException ex) {
            Ln.verbose("Power Wake Lock  SecurityException  Cannot acquire.");
            return;
        }

        // Post an event to wait some time and then release.
        mHandler.postDelayed(releasePlatformWakeLock, seconds*1000);
    }

    public static void acquireKeepAliveWakelock(int seconds) {
        try {
            // An interrupt returns here, outside the try, so finally never releases a permit that
            // was not taken.
            mKeepAliveWakelockSemaphore.acquire();
        }
        catch (InterruptedException ex) {
            Ln.verbose("InterruptedException when acquiring keep alive wake lock.");
            return;
        }
        try {
            if (mKeepAlivePowerLock == null) {
                Ln.verbose("Keep alive wake lock is not initialized, cannot acquire.");
                return;
            }

            if (seconds <= 0) {
                Ln.verbose("Keep alive wake lock timeout is invalid.");
                return;
            }

            Ln.warn("Acquiring keep alive " + mKeepAlivePowerLock.toString() + " for " + seconds + " seconds");

            try {
                mKeepAlivePowerLock.acquire();
            }
            catch (Exception ex) {
                // Broad catch: log and continue without the lock.
                Ln.verbose("Exception when acquiring keep alive wake lock.");
                return;
            }

            // Post an event to wait some time and then release.
            mHandler.postDelayed(releaseKeepAliveWakeLock, seconds * 1000);
        }
        finally {
            mKeepAliveWakelockSemaphore.release();
        }
    }

    /**
     * Each call drops one reference; pending releases stay queued while the lock remains held.
     */
    static void prv_keepAlivePowerLockRelease() {
        try {
            mKeepAliveWakelockSemaphore.acquire();
        }
        catch (InterruptedException ex) {
            Ln.verbose("InterruptedException when releasing keep alive wake lock.");
            return;
        }
        try {
            // Releasing an unheld reference-counted wake lock throws, hence the isHeld check.
            if (mKeepAlivePowerLock != null && mKeepAlivePowerLock.isHeld()) {
                Ln.warn("Releasing keep alive " + mKeepAlivePowerLock.toString());
                try {
                    mKeepAlivePowerLock.release();
                }
                catch (Exception ex) {
                    // Broad catch: log and leave the lock state as it is.
                    Ln.verbose("Exception when releasing keep alive wake lock.");
                    return;
                }
            }

            // Only drop the pending release once the lock is no longer held.
            if (mKeepAlivePowerLock == null || !mKeepAlivePowerLock.isHeld()) {
                Ln.error("Removing keep alive release handler");
                mHandler.removeCallbacks(releaseKeepAliveWakeLock);
            }
        }
        finally {
            mKeepAliveWakelockSemaphore.release();
        }
    }

    public static void cancelKeepAliveWakeLock() {
        prv_keepAlivePowerLockRelease();
    }

    public static void destroyAllWakelocks() {
        mHandler.removeCallbacks(releasePlatformWakeLock);
        if (mPowerLock != null) {
            // The loop drains every reference. A SecurityException returns before the keep-alive
            // lock is touched.
            while (mPowerLock.isHeld()) {
                try {
                    mPowerLock.release();
                }
                catch (SecurityException ex) {
                    Ln.verbose("Power Wake Lock  SecurityException  Cannot release.");
                    return;
                }
            }
            // Once this is null, acquires only log until initializeLocks creates a new lock.
            mPowerLock = null;
        }

        try {
            mKeepAliveWakelockSemaphore.acquire();
        }
        catch (InterruptedException ex) {
            Ln.verbose("InterruptedException when acquiring keep alive wake lock.");
            return;
        }
        try {
            mHandler.removeCallbacks(releaseKeepAliveWakeLock);
            if (mKeepAlivePowerLock != null) {
                while (mKeepAlivePowerLock.isHeld()) {
                    try {
                        mKeepAlivePowerLock.release();
                    }
                    catch (Exception ex) {
                        // Broad catch: log and stop releasing.
                        Ln.verbose("Exception when destroying keep alive wake lock.");
                        return;
                    }
                }
                mKeepAlivePowerLock = null;
            }
        }
        finally {
            mKeepAliveWakelockSemaphore.release();
        }
    }

}
