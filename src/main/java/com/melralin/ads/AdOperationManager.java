/*
 * Decides which ad tracking actions to run and limits how many run at once. recordAction drops
 * unsupported, scriptless and expired actions, then finds or creates the ad's AdTrackingState;
 * scheduleOperation drops duplicates and either posts a new AdOperation or queues it when three
 * are running. ManagerOperationListener, built here with a back reference, updates the same
 * records, running list and queue when an operation ends and starts the next queued one.
 */
package com.melralin.ads;

import android.content.Context;
import android.os.Looper;

import com.melralin.BbmLog;
import com.melralin.util.TaskScheduler;

import java.util.ArrayList;
import java.util.LinkedList;

public class AdOperationManager
{
    // Listener for finished operations
    protected OperationListener operationListener;
    // Miscellaneous tracking state for each ad
    protected ArrayList<AdTrackingState> records;
    // Operations currently running
    protected ArrayList<AdOperation> runningOperations;
    // Operations currently queued to run
    protected LinkedList<AdOperation> queuedOperations;
    protected TaskScheduler scheduler;
    ActionRecorder actionRecorder;
    // Debugging and logging
    final static String TAG = AdOperationManager.class.getName() + ": ";
    private Context context;

    public AdOperationManager(Context context, ActionRecorder recorder, TaskScheduler scheduler)
    {
        records = new ArrayList<AdTrackingState>();
        runningOperations = new ArrayList<AdOperation>();
        queuedOperations = new LinkedList<AdOperation>();
        operationListener = new ManagerOperationListener(this);
        this.context = context;
        actionRecorder = recorder;
        this.scheduler = scheduler;
    }

    static boolean isMainThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }
    
    // Removes only expired ad tracking state records
    final void removeExpiredRecords()
    {
        long now = System.currentTimeMillis() / 1000L;
        ArrayList<AdTrackingState> expiredRecords = new ArrayList<AdTrackingState>();

        for (AdTrackingState record : records)
        {
            if(record.ad.expiryTime <= now)
            {
                expiredRecords.add(record);
            }
        }
        
        records.removeAll(expiredRecords);
    }

    /**
     * Flags from the ad itself seed the record, so an ad already marked rendered or viewed never
     * has that action run again.
     */
    private void scheduleOperation(AdTrackingState trackingState, TrackAdAction operationType, TrackAdSlotKind actionSource, int position)
    {        
        // If the ad is already marked rendered or viewed, mark the matching event as finished.
        if(trackingState.ad.isRendered)
        {
            //Marking as finished in case a duplicated rendered event arrives 
            trackingState.renderCountingFinished = true;
        }
        if(trackingState.ad.isViewed)
        {
            //Marking as finished in case a duplicated viewed event arrives 
            trackingState.viewCountingFinished = true;
        }
        
        // && binds tighter than ||, so each action is tested only against its own finished flag.
        if (operationType == AdsModel.renderedEvent && trackingState.renderCountingFinished || (operationType == AdsModel.viewedEvent && trackingState.viewCountingFinished) || operationType == AdsModel.browsedEvent && trackingState.browseCountingFinished)
        {
            BbmLog.logInfo(TAG + "Will not record operation=" + operationType + " for adId=" + trackingState.ad.id + " since it's a duplicate");
        }
        else
        {
            boolean isExecutingOperation = false;
            
            // Matches by ad id and action; the queue is not searched.
            for(AdOperation op : runningOperations)
            {
                if(op.trackingState.ad.id.equals(trackingState.ad.id) && op.operationType == operationType)
                {
                    isExecutingOperation = true;
                    break;
                }
            }
            
            if(isExecutingOperation)
            {
                BbmLog.logInfo(TAG + "Will not record operation=" + operationType + " for adId=" + trackingState.ad.id + " since it's a duplicate");
            }
            else
            {
                AdOperation op = new AdOperation(trackingState, operationType, actionSource, operationListener, scheduler, context, position);
                // Three is the concurrency cap, and ManagerOperationListener uses the same limit
                // when dequeuing.
                if (runningOperations.size() < 3)
                {
                    runningOperations.add(op);
                    scheduler.post(op);
                    BbmLog.logInfo(TAG + "Scheduled " + op);
                }
                else
                {
                    queuedOperations.add(op);
                    BbmLog.logInfo(TAG + "Queued up " + op);
                }
            }
        }
    }


    final void recordAction(Ad ad, TrackAdAction action, TrackAdSlotKind source, int position)
    {
        // Remove expired ad records
        removeExpiredRecords();

        boolean isActionSupported = false;

        // The switch has no default, so any other action leaves the flag false and reaches the
        // exception.
        switch (action)
        {
            case Rendered:
            case Viewed:
            case Browsed:
                isActionSupported = true;
        }
        
        if(!isActionSupported)
        {
            throw new IllegalArgumentException(AdOperationManager.TAG + "Cannot record action=" + action + " for adId=" + ad.id + " type=" + ad.type + " subtype" + ad.subType);
        }
        else
        {
            String js = AdUtils.getActionScript(ad, action);
            // An action without a script has nothing to execute, so it is dropped before any
            // record is made.
            boolean isValid = (js != null && ! js.isEmpty());
            
            if(!isValid)
            {
                BbmLog.logInfo(TAG + "JS for adId=" + ad.id + " action=" + action + " is empty; ignoring");
            }
            else
            {
                // Seconds since the epoch, matching expiryTime; an ad whose expiry equals now
                // already counts as expired.
                long now = System.currentTimeMillis() / 1000L;
                boolean isExpired = ad.expiryTime <= now;
                
                if(isExpired)
                {
                    BbmLog.logInfo(TAG + "Will not record action=" + action + " for adId=" + ad.id + " because ad is expired");
                }
                else
                {
                    AdTrackingState trackingState = null;
                    
                    for(AdTrackingState record : records)
                    {
                        if(record.ad.id.equals(ad.id))
                        {
                            trackingState = record;
                            break;
                        }
                    }
                    
                    if(trackingState == null)
                    {
                        trackingState = new AdTrackingState(ad);
                        records.add(trackingState);
                    }
                    
                    scheduleOperation(trackingState, action, source, position);
                }
            }
        }
    }
}
