/*
 * Finishes a fetched task: a cancelled task gets deliverError and any other gets deliverResult,
 * then detach runs after either call, so BaseTask drops its owner and scheduler references.
 */
package com.briroto.android.core;

final class TaskRunner implements Runnable
{
    public TaskRunner(WorkerLoop owner, Task task)
    {
        m_owner = owner;
        m_task = task;
    }

    @Override
    public final void run()
    {
        // deliver the outcome, then release the task
        if (m_task.isCancelled())
        {
            m_task.deliverError();
        }
        else
        {
            m_task.deliverResult();
        }
        m_task.detach();
    }

    final WorkerLoop m_owner;
    private Task m_task;
}
