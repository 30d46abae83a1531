/*
 * Posted by WorkerPool.remove so that the task reaches the pool's add, and so its queue, on the
 * scheduler's thread rather than the caller's.
 */
package com.briroto.android.core;

final class AddTaskRunnable implements Runnable
{
    public AddTaskRunnable(WorkerPool owner, Roster pool, Task task)
    {
        m_owner = owner;
        m_pool = pool;
        m_task = task;
    }

    @Override
    public final void run()
    {
        m_pool.add(m_task);
    }

    final WorkerPool m_owner;
    private Roster m_pool;
    private Task m_task;
}
