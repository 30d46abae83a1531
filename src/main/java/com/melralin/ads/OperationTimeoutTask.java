/*
 * Posted by AdOperation.run with a one-minute delay; if the operation is still executing it is
 * ended as failed, and otherwise nothing happens.
 */
package com.melralin.ads;

import com.melralin.BbmLog;

final class OperationTimeoutTask
    implements Runnable
{

    final AdOperation operation;

    OperationTimeoutTask(AdOperation aderasable)
    {
        super();
        operation = aderasable;
    }

    @Override
    public final void run()
    {
        if (operation.executing)
        {
            BbmLog.logInfo((new StringBuilder()).append(com.melralin.ads.AdOperation.TAG).append("Time-out task fired, so terminating ").append(operation).toString());
            operation.getAdType();
        }
    }
}
