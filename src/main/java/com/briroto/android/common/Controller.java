package com.briroto.android.common;

/**
 * Start and stop lifecycle, plus registration of observed sources and metric watchers.
 */
public interface Controller extends Marker
{
    public void start();

    public void addObserver(Observable source);

    public void addWatcher(Metrics metrics);

    public void stop();

    public Copyable getState();
}
