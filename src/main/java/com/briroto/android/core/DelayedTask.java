/*
 * Timer entry that WorkerPool.addAfter posts with a delay; when it fires, run passes the entry to
 * the pool's addObject, which drops it from the timed list and then queues or fails its task.
 */
package com.briroto.android.core;

import com.briroto.android.hal.StringUtils;

    final class DelayedTask extends ScheduledEntry
    {
        public DelayedTask(WorkerPool owner, Roster pool, Task task)
        {
            super(owner, (byte) 0);
            m_owner = owner;
            m_pool = pool;
            m_task = task;
        }

        @Override
        public final Task getTask()
        {
            return m_task;
        }

        @Override
        public final void run()
        {
            // item has been consumed, remove ourself from the waiting list !
            m_pool.addObject(StringUtils.cast(this));
        }

        final WorkerPool m_owner;
        private Roster m_pool;
        private Task m_task;
    }
