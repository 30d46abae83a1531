/*
 * Base timed entry kept in WorkerPool's timed list: getTask returns null and run does nothing, so
 * DelayedTask overrides both to carry a task and hand itself back to the pool.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

    // Timed entry that hands its task back to the pool
     class ScheduledEntry implements Marker, Runnable
    {
        private ScheduledEntry(WorkerPool owner)
        {
            m_owner = owner;
        }

        ScheduledEntry(WorkerPool owner, byte unused)
        {
            this(owner);
        }

        public Task getTask()
        {
            return null;
        }

        @Override
        public void run()
        {
        }

        final WorkerPool m_owner;
    }
