package com.briroto.android.core;

import com.briroto.android.common.Scheduler;

/**
 * Body of each worker thread. It takes tasks until the pool's isEmpty, the shutdown flag, turns
 * true.
 */
final class WorkerLoop implements Runnable
{
    public WorkerLoop(Roster context, Scheduler listener)
    {
        m_context = context;
        m_listener = listener;
    }

    @Override
    public final void run()
    {
        try
        {   // we keep looping if our pool context is still alive
            while (!m_context.isEmpty())
            {
                // block until a task may be available
                Task task = m_context.first();

                // were we instructed to stop processing
                if (!m_context.isEmpty())
                {
                    // task may not be obtainable
                    if (null != task)
                    {
                        try
                        {
                            if (!task.isCancelled())
                            {
                                // Fetch is skipped for cancelled tasks, but TaskRunner still runs
                                // for them and delivers the error.
                                task.fetch();
                            }
                        }
                        catch (Exception pokemon)
                        {
                            // catch all here for RunTimeExceptions, etc
                            Logger2.logException(pokemon, true);
                        }

                        // remove this from the busy list
                        m_context.contains(task);

                        // If shutdown came during fetch, the task is neither delivered nor
                        // detached and the loop ends.
                        if (!m_context.isEmpty())
                        {
                            Runnable runnable = new TaskRunner(this, task);

                            // blocking tasks finish on the scheduler's thread
                            if (task.isBlocking())
                            {
                                // Blocking tasks deliver on the scheduler's thread; the others
                                // deliver on this worker thread.
                                m_listener.post(runnable);
                            }
                            else
                            {
                                runnable.run();
                            }
                            continue;
                        }
                        break;
                    }
                }
                else
                {
                    // we have been told not to participate in any more work
                    break;
                }
            }
        }
        catch (Exception pokemon)
        {
            Logger2.logException(pokemon, true);
        }

        m_context = null;
    }

    private Roster m_context;
    private Scheduler m_listener;
}
