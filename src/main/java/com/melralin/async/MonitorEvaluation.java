/*
 * Lets DependencyTracker.collect run the monitor's evaluate, so every observable read there is
 * recorded as a source.
 */
package com.melralin.async;

final class MonitorEvaluation implements Computation {

    final ObservableMonitor owner;

    MonitorEvaluation(ObservableMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void compute() throws ObservableException {
        owner.evaluate();
    }

}
