/*
 * Task base whose hooks do nothing by default; it records the owning Roster and Scheduler between
 * attach and detach and keeps a cancel flag that subclasses and the pool read through isCancelled.
 */
package com.briroto.android.core;

import com.briroto.android.common.Scheduler;

class BaseTask implements Task
{
    public BaseTask()
    {
    }

    @Override
    public void attach(Roster owner, Scheduler listener)
    {
        m_owner = owner;
        m_listener = listener;
        // Resets the cancel flag each time a worker takes the task through WorkerPool.first.
        m_cancelled = false;
    }

    @Override
    public void detach()
    {
        m_owner = null;
        m_listener = null;
    }

    @Override
    public void prepare()
    {
    }

    @Override
    public void fetch()
    {
    }

    @Override
    public void deliverError()
    {
    }

    @Override
    public void deliverResult()
    {
    }

    @Override
    public boolean isBlocking()
    {
        // Non-blocking by default, so WorkerLoop runs the delivery directly on the worker thread.
        return false;
    }

    @Override
    public void onDiscard()
    {
    }

    @Override
    public boolean isCancelled()
    {
        return m_cancelled;
    }

    @Override
    public void cancel()
    {
        m_cancelled = true;
    }

    protected Roster m_owner = null;
    protected Scheduler m_listener;
    protected boolean m_cancelled = false;
}
