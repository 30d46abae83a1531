package com.melralin.async;

import android.os.Handler;
import android.os.Looper;

import com.melralin.AppLog;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.TaskScheduler;

import java.util.List;

/**
 * Use an {@link ObservableMonitor} to listen to {@link Observable} values.
 * 
 * Extend it, then implement {@link #evaluate()} to be called each time an
 * {@link Observable} changes observed values.
 * 
 * Implementation details similar to {@link ObservableValue#get2()} value
 * listeners, but works for {@link ObservableMonitor} because it does not return
 * a value, hence, cannot be incorporated into an {@link ObservableValue} tree.
 */
public abstract class ObservableMonitor {

    private final Computation evaluation;

    private final Observer invalidator;

    final TaskScheduler scheduler;

    private final String name;

    final long delayMillis;

    final Runnable refreshTask;

    private List<Observable> sources;

    public boolean running;

    boolean scheduled;

    /**
     * @param name
     *            the name of the monitor for logging purposes
     * @param scheduler
     *            the scheduler used to post re-evaluations.
     * @param delayMillis
     *            delay before re-evaluating after an invalidation.
     */
    private ObservableMonitor(String name, TaskScheduler scheduler, long delayMillis) {
        this.evaluation = new MonitorEvaluation(this);
        this.invalidator = new MonitorInvalidator(this);
        // Null means not subscribed: before start or after stop. unsubscribe tolerates it.
        this.sources = null;
        this.running = false;

        this.scheduler = scheduler;
        this.name = name;
        this.delayMillis = delayMillis;
        this.refreshTask = new MonitorRefresh(this);
        this.scheduled = false;
    }

    public ObservableMonitor() {
        // Must be constructed on a thread with a Looper. Invalidations within the 1000 ms delay
        // fold into one re-evaluation.
        this("", new MainThreadExecutor(new Handler(Looper.myLooper())), 1000);
    }

    public ObservableMonitor(byte b) {
        // Zero delay: re-evaluations are posted without waiting.
        this("", new MainThreadExecutor(new Handler(Looper.myLooper())), 0);
    }

    /**
     * Start the monitor: evaluates once and then reacts to updates of the
     * observed {@link Observable}s.
     */
    public final void start() {
        // running must be true before refresh, which otherwise discards the collected sources.
        running = true;
        refresh();
    }

    // start and stop under the names other callers use.

    public final void activate() {
        start();
    }

    public final void dispose() {
        stop();
    }

    public final void detach() {
        stop();
    }

    /**
     * Evaluates again now, if the monitor is running.
     */
    public final void invalidate() {
        if (running) {
            refresh();
        }
    }

    @Override
    public String toString() {
        return "ObservableMonitor(" + name + ")";
    }

    /**
     * Stops the monitor from reacting to {@link Observable} updates.
     */
    public final void stop() {
        // Clearing scheduled and cancelling the pending task keeps evaluate from running again
        // after stop.
        running = false;
        scheduled = false;
        scheduler.cancel(refreshTask);
        unsubscribe(sources);
        sources = null;
    }

    /**
     * Evaluate again and observe the collected sources
     */
    final void refresh() {
        try {
            // This run covers any queued refresh, so the queued one is dropped.
            if (scheduled) {
                scheduler.cancel(refreshTask);
                scheduled = false;
            }
            // Unsubscribe before evaluating so sources no longer read are not kept.
            unsubscribe(sources);
            List<Observable> collect = DependencyTracker.collect(evaluation);
            // evaluate may have called stop, as ConditionMonitor does. The new sources are then
            // dropped instead of subscribed.
            if (!running) {
                return;
            }
            sources = collect;
            for (Observable observable : sources) {
                observable.addObserver(invalidator);
            }
        } catch (Throwable e) {
            // Exceptions other than ObservableException pass through collect. Stopping the monitor
            // keeps them from escaping into the scheduler's thread.
            AppLog.logError(e,
                    "Throwable caught in this monitor, disposing of monitor and continuing normal behavior.",
                    new Object[0]);
            stop();
        }
    }

    private void unsubscribe(List<Observable> sources2) {
        if (sources2 == null)
            return;
        for (Observable observable : sources2) {
            observable.removeObserver(invalidator);
        }
    }

    protected abstract void evaluate() throws ObservableException;

}
