/*
 * Checks CallerThrottler built for a single uid: throttle returns a positive value for calls
 * within the limit, blocks a further call in the window, and throws OperationCanceledException
 * when its CancellationSignal fires, leaving recentCallTimes at five entries.
 */
package com.melralin.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Other apps querying the content provider: five calls in five seconds pass at once, the sixth
 * waits, and a cancelled wait ends early without counting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class CallerThrottlerTest {

    @Test
    public void sixthCallInTheWindowWaitsUntilCancelled() throws Exception {
        CallerThrottler throttler = new CallerThrottler(RuntimeEnvironment.getApplication(), Process.myUid());
        long start = System.nanoTime();
        for (int i = 0; i < 5; i++) {
            assertTrue(throttler.throttle(null) > 0);
        }
        // All five allowed calls together must take under a second, which shows that none of them
        // waited.
        assertTrue(System.nanoTime() - start < 1000000000L);

        final CancellationSignal signal = new CancellationSignal();
        // Cancels from another thread after 300 ms, because throttle blocks the test thread.
        Thread canceller = new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
            signal.cancel();
        });
        canceller.start();
        start = System.nanoTime();
        try {
            throttler.throttle(signal);
            fail("a cancelled call must not go through");
        } catch (OperationCanceledException expected) {
        }
        long waitedMs = (System.nanoTime() - start) / 1000000L;
        // At least 250 ms shows the sixth call blocked until about the cancel; under 4 s shows it
        // ended early instead of waiting out the window.
        assertTrue("waited " + waitedMs, waitedMs >= 250 && waitedMs < 4000);
        // The cancelled call was not recorded, so only the five earlier times remain.
        assertEquals(5, throttler.recentCallTimes.size());
        canceller.join();
    }
}
