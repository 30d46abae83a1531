/*
 * Runs a fixed set of worker threads fed from a FIFO queue guarded by m_lock. Each WorkerLoop
 * calls first to move the head of m_queued into m_busy, fetches the task, calls contains to drop
 * it from m_busy, and delivers it through TaskRunner; add appends a task and raises m_sleeper to
 * wake a worker. Delayed tasks wait in m_timedEntries as DelayedTask entries posted on the
 * Scheduler and come back through addObject. setActive cancels everything and stops the threads,
 * clearAll flushes the timed entries at once, and isEmpty is the stop flag that workers poll.
 */
package com.briroto.android.core;

import com.briroto.android.hal.ConnectionControl;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.Lifecycle2;
import com.briroto.android.hal.ReentrantLockAdapter;
import com.briroto.android.hal.SemaphoreAdapter;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.common.Marker;
import com.briroto.android.common.Scheduler;

import java.util.Enumeration;

    final class WorkerPool implements Roster
    {
        public WorkerPool(Scheduler listener)
        {
            m_handler = listener;
            m_accepting = true;
            m_timedEntries = new CopyableVector<ScheduledEntry>();
        }

        @Override
        public final boolean hasIndex(int threads)
        {
            // Threads start only when none are running: hasIndex(3) on an idle pool starts three
            // minimum-priority "app.worker" threads and returns true, while a second call returns
            // false until setActive empties the list.
            boolean path = (0 == m_threads.size());
            if (path)
            {
                // Clearing the flag lets workers loop again after an earlier setActive.
                m_shutdown = false;
                for (int ii = 0; ii < threads; ii++)
                {
                    Runnable runnable = new WorkerLoop(StringUtils.cast(this), m_handler);
                    Thread thread = new Thread(runnable, "app.worker");
                    thread.setPriority(Thread.MIN_PRIORITY);
                    thread.start();
                    m_threads.addElement(thread);
                }
            }
            return path;
        }

        @Override
        public final void setActive(boolean blocking)
        {
            // Set before taking the lock so that a worker checking isEmpty stops taking work while
            // the lists are emptied.
            m_shutdown = true;
            try
            {
                // cancel everything that is queued, busy or scheduled
                m_lock.start();

                Enumeration<Task> queued = m_queued.elements();
                while (queued.hasMoreElements())
                {                  
                    Task task = queued.nextElement();
                    task.cancel();
                }
                m_queued.removeAllElements();

                Enumeration<Task> busy = m_busy.elements();
                while (busy.hasMoreElements())
                {
                    Task task = busy.nextElement();
                    task.cancel();
                }
                m_busy.removeAllElements();

                Enumeration<ScheduledEntry> delayed = m_timedEntries.elements();
                while (delayed.hasMoreElements())
                {
                    ScheduledEntry entry = delayed.nextElement();
                    Task task = entry.getTask();
                    // Timed entries are failed at once rather than cancelled; if their scheduler
                    // posts still fire later, addObject sees m_shutdown and ignores them.
                    task.deliverError();
                }
                m_timedEntries.removeAllElements();

                m_lock.stop();
            }
            catch (Exception pokemon)
            {
                Logger2.logException(pokemon, true);
            }

            int count = m_threads.size();
            if (0 != count)
            {
                // Raising the semaphore by the thread count wakes every worker blocked in first,
                // so each can see the shutdown flag and exit.
                m_sleeper.setLevel(count);
                if (blocking)
                {
                    Enumeration<Thread> threads = m_threads.elements();
                    while (threads.hasMoreElements())
                    {
                        Thread thread = threads.nextElement();
                        try
                        {
                            thread.join();
                        }
                        catch (Exception pokemon)
                        {
                            Logger2.logException(pokemon, true);
                        }
                    }
                }
                // Emptying the list lets a later hasIndex start fresh threads.
                m_threads.removeAllElements();
            }
        }

        @Override
        public final boolean isEmpty()
        {
            // Returns the shutdown flag; WorkerLoop keeps looping only while this is false.
            return m_shutdown;
        }

        @Override
        public final void add(Task task)
        {
            // this flags the reader we are ok to keep going
            try
            {
                m_lock.start();
                m_queued.addElement(task);
                m_lock.stop();
                // Raises m_sleeper by one for each task added, outside the lock, so one blocked
                // worker can proceed.
                m_sleeper.setLevel(1);
            }
            catch (Exception pokemon)
            {
                Logger2.logException(pokemon, true);
            }
        }

        /**
         * Enqueues the task indirectly: AddTaskRunnable calls add on the scheduler thread when the
         * post runs.
         */
        @Override
        public final void remove(Task task)
        {
            // post to the handler queue so the task is added on the handler's thread
            m_handler.post(new AddTaskRunnable(this,StringUtils.cast(this), task));
        }

        /**
         * Removes a finished task from m_busy and returns false in every case, including when the
         * task was not there.
         */
        @Override
        public final boolean contains(Task task)
        {
            try
            {
                m_lock.start();
                m_busy.removeElement(task);
                m_lock.stop();
            }
            catch (Exception pokemon)
            {
                Logger2.logException(pokemon, true);
            }
            return false;
        }

        @Override
        public final Task first()
        {
            // if we are empty, sleep on the condition we are not
            m_sleeper.clear();

            // only worry about obtaining new members if we are still considered active
            Task task = null;
            // After shutdown no task is handed out, so the worker receives null.
            if (!m_shutdown)
            {
                try
                {
                    m_lock.start();
                    int count = m_queued.size();
                    if (0 != count)
                    {
                        // The oldest task moves to m_busy and is attached to this pool and its
                        // scheduler before the lock is released.
                        task = m_queued.elementAt(0);
                        m_queued.removeElementAt(0);
                        m_busy.addElement(task);
                        task.attach(StringUtils.cast(this), m_handler);
                    }
                    m_lock.stop();
                }
                catch (Exception pokemon)
                {
                    Logger2.logException(pokemon, true);
                }
            }
            return task;
        }

        @Override
        public final void addAfter(Task task, long millis)
        {
            // schedule task on a timer
            DelayedTask entry = new DelayedTask(this,StringUtils.cast(this), task);
            // The entry is recorded even when not accepting, so setActive or clearAll can still
            // fail or flush its task.
            m_timedEntries.addElement(entry);

            // if we are allowing tasks in, then set this up
            if (m_accepting)
            {
                m_handler.postDelayed(entry, millis);
            }
        }

        @Override
        public final void addObject(Marker entry0)
        {
            // A fired entry is acted on only while threads run and the pool is not shut down;
            // otherwise it stays in m_timedEntries.
            boolean path = (m_threads.size() > 0);
            if (path && !m_shutdown)
            {
                if (m_accepting)
                {
                    // the entry actually represents a task that needs to be acted on asap,
                    // remove it from our list since it has been released
                    ScheduledEntry entry = (ScheduledEntry)entry0;
                    try
                    {
                        m_lock.start();
                        m_timedEntries.removeElement(entry);
                        m_lock.stop();
                    }
                    catch (Exception pokemon)
                    {
                        Logger2.logException(pokemon, true);
                    }

                    // if the task is worth executing, queue it up for execution
                    finishTask(entry.getTask());
                }
            }
        }

        @Override
        public final int size()
        {
            // Counts only the delayed entries still waiting, not queued or busy tasks.
            return m_timedEntries.size();
        }

        @Override
        public final void clearAll()
        {
            // Unlike setActive, discarded entries get a chance to run now: each post is withdrawn,
            // onDiscard is called, and finishTask either queues the task or fails it.
            Enumeration<ScheduledEntry> delayed = m_timedEntries.elements();
            while (delayed.hasMoreElements())
            {
                ScheduledEntry entry = delayed.nextElement();

                // remove from the pending list
                m_handler.cancel(entry);

                // prepare to be discarded
                Task task = entry.getTask();
                task.onDiscard();

                // terminate this
                finishTask(task);
            }
            m_timedEntries.removeAllElements();
        }

        /**
         * prepare may cancel the task, so the flag is checked again after it; a task cancelled
         * before or during prepare gets deliverError instead of being queued.
         */
        private void finishTask(Task task)
        {
            // if task is not cancelled, give it one more shot to prepare, otherwise fall through to
            // the error case at the end
            if (!task.isCancelled())
            {
                task.prepare();
                if (!task.isCancelled())
                {
                    // its allowed to execute
                    add(task);
                    return;
                }
            }

            // the task was cancelled, report the error
            task.deliverError();
        }

        private Scheduler m_handler;
        private boolean m_shutdown = false;
        /**
         * Wake-up signal for workers: first clears it, and add and setActive raise it.
         */
        private Lifecycle2 m_sleeper = new SemaphoreAdapter();
        private CopyableVector<Thread> m_threads = new CopyableVector<Thread>();
        private ConnectionControl m_lock = new ReentrantLockAdapter();
        private CopyableVector<Task> m_queued = new CopyableVector<Task>();
        private CopyableVector<Task> m_busy = new CopyableVector<Task>();
        private CopyableVector<ScheduledEntry> m_timedEntries;
        private boolean m_accepting;
    }
