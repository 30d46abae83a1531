/*
 * Completion handler that AdOperationManager gives every AdOperation it creates. Both callbacks
 * run the same steps: drop expired records, mark the action finished on the ad's record, remove
 * the operation from the running list, start the next queued operation if fewer than three are
 * running, and finally report the outcome to the manager's ActionRecorder. Failure and success
 * differ only in the flag passed to the recorder.
 */
package com.melralin.ads;

import com.melralin.BbmLog;

import java.util.Iterator;

final class ManagerOperationListener
    implements OperationListener
{

    final AdOperationManager manager;

    ManagerOperationListener(AdOperationManager aderasable)
    {
        super();
        manager = aderasable;
    }

    @Override
    public final void onOperationFailed(AdOperation operation)
    {
        BbmLog.logInfo((new StringBuilder()).append(AdOperationManager.TAG).append("Callback received for failed execution of ").append(operation).toString());
        // Expired records go first, so an operation whose ad has since expired finds no record and
        // sets no flag.
        manager.removeExpiredRecords();
        AdTrackingState state = null;
        Iterator iterator = manager.records.iterator();
        // Linear search for the record with the same ad id; state stays null if none matches.
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            AdTrackingState state2 = (AdTrackingState)iterator.next();
            if (operation.trackingState.ad.id.equals(state2.ad.id))
            {
                state = state2;
                break;
            }
        } while (true);
        // The action is marked finished even on failure, so scheduleOperation will not run it
        // again for this ad.
        if (state != null)
        {
            if (operation.operationType == AdsModel.renderedEvent)
            {
                state.renderCountingFinished = true;
            } else 
            if (operation.operationType == AdsModel.viewedEvent)
            {
                state.viewCountingFinished = true;
            } else
            if (operation.operationType == AdsModel.browsedEvent)
            {
                state.browseCountingFinished = true;
            }
        }
        // Frees the slot before dequeuing. Example: three running and two queued; after removal
        // two run, one is polled and posted, leaving three running and one queued.
        manager.runningOperations.remove(operation);
        // Uses the same cap of three as AdOperationManager.scheduleOperation.
        if (manager.runningOperations.size() < 3)
        {
            AdOperation queued = manager.queuedOperations.poll();
            if (queued != null)
            {
                manager.runningOperations.add(queued);
                manager.scheduler.post(queued);
                BbmLog.logInfo((new StringBuilder()).append(com.melralin.ads.AdOperationManager.TAG).append("Scheduled a queued up operation ").append(queued).toString());
            }
        } else
        if (!manager.queuedOperations.isEmpty())
        {
            // Reached only if three or more remain after removal, for instance when the operation
            // was not in the running list.
            BbmLog.logInfo((new StringBuilder()).append(com.melralin.ads.AdOperationManager.TAG).append("Cannot schedule a queued up operation since already running ").append(manager.runningOperations.size()).append(" operations").toString());
        }

        // Reported after the queue has moved on, with succeeded false.
        manager.actionRecorder.recordAction(operation.trackingState.ad, operation.operationType, operation.actionSource, false);
    }

    /**
     * Same steps as onOperationFailed, ending with succeeded true.
     */
    @Override
    public final void onOperationSucceeded(AdOperation operation)
    {
        BbmLog.logInfo((new StringBuilder()).append(AdOperationManager.TAG).append("Callback received for successful execution of ").append(operation).toString());
        manager.removeExpiredRecords();
        AdTrackingState state = null;
        Iterator iterator = manager.records.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            AdTrackingState state2 = (AdTrackingState)iterator.next();
            if (operation.trackingState.ad.id.equals(state2.ad.id))
            {
                state = state2;
                break;
            }
        } while (true);
        if (state != null)
        {
            if (operation.operationType == AdsModel.renderedEvent)
            {
                state.renderCountingFinished = true;
            } else 
            if (operation.operationType == AdsModel.viewedEvent)
            {
                state.viewCountingFinished = true;
            } else
            if (operation.operationType == AdsModel.browsedEvent)
            {
                state.browseCountingFinished = true;
            }
        }
        manager.runningOperations.remove(operation);
        if (manager.runningOperations.size() < 3)
        {
            AdOperation queued = manager.queuedOperations.poll();
            if (queued != null)
            {
                manager.runningOperations.add(queued);
                manager.scheduler.post(queued);
                BbmLog.logInfo((new StringBuilder()).append(com.melralin.ads.AdOperationManager.TAG).append("Scheduled a queued up operation ").append(queued).toString());
            }
        } else
        if (!manager.queuedOperations.isEmpty())
        {
            BbmLog.logInfo((new StringBuilder()).append(com.melralin.ads.AdOperationManager.TAG).append("Cannot schedule a queued up operation since already running ").append(manager.runningOperations.size()).append(" operations").toString());
        }

        manager.actionRecorder.recordAction(operation.trackingState.ad, operation.operationType, operation.actionSource, true);
    }
}
