/*
 * Drives the main looper by hand and checks how often a monitor's evaluate runs. The first test
 * counts evaluations across a burst of changes and a stop, with the clock advanced in fixed steps.
 * The second test uses a monitor built with the (byte) 0 argument and shows that a throw from
 * evaluate ends its run.
 */
package com.melralin.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Screens redraw through monitors: a monitor evaluates at start, again once per burst of changes
 * after its delay, and never after it stops or fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ObservableMonitorTest {

    @Test
    public void changesFoldIntoOneDelayedEvaluationUntilStopped() {
        final ObservableVar<String> name = new ObservableVar<String>("a");
        final List<String> seen = new ArrayList<String>();
        ObservableMonitor monitor = new ObservableMonitor() {
            @Override
            protected void evaluate() {
                seen.add(name.get());
            }
        };
        monitor.start();
        name.setValue("b");
        name.setValue("c");
        // The start evaluation has run, but 500 ms is not enough for the delayed one, so the delay
        // is longer than 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, seen.size());
        // 1100 ms in total is past the delay, and the one evaluation reads the latest value "c",
        // so "b" is never seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, seen.size());
        assertEquals("c", seen.get(1));

        // After stop, even a 2 s idle brings no evaluation for the change to "d".
        monitor.stop();
        name.setValue("d");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, seen.size());
    }

    @Test
    public void aFailingEvaluationStopsTheMonitor() {
        final ObservableVar<Integer> count = new ObservableVar<Integer>(1);
        final int[] runs = {0};
        ObservableMonitor monitor = new ObservableMonitor((byte) 0) {
            @Override
            protected void evaluate() {
                runs[0]++;
                if (count.get() > 1) {
                    throw new IllegalStateException("broken screen");
                }
            }
        };
        monitor.start();
        count.setValue(2);
        // idle runs only tasks due now, with no clock advance, so this monitor's re-evaluation
        // comes without a delay; it throws on the value 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, runs[0]);
        // The test reads the running field directly to see that the failure stopped the monitor.
        assertFalse(monitor.running);
        // A change after the failure triggers nothing: runs stays at 2.
        count.setValue(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, runs[0]);
    }
}
