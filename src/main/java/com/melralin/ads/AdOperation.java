/*
 * Runs one tracking action for one ad by loading that action's script into a hidden JavaScript web
 * view. run builds the script with the ad's timeline position substituted, attaches an
 * AdWebViewClient and posts a one-minute OperationTimeoutTask. The operation then ends through
 * PageFinishedTask, which reports success, or through the timeout or a setup error, both of which
 * call getAdType to report failure. The executing flag is shared with those callbacks and decides
 * which of them still counts.
 */
package com.melralin.ads;

import android.content.Context;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.telemetry.ErrorCode;
import com.melralin.util.StringUtils;
import com.melralin.util.TaskScheduler;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdOperation implements Runnable
{
    // Tracking state of the ad
    AdTrackingState trackingState;
    private Context context;
    private long timeoutMillis;
    private Runnable timeoutTask;
    // Javascript-enabled web view to execute the js
    private JsAdWebView webView;
    // Whether executing js
    boolean executing = false;
    // Operation listener
    OperationListener listener;
    TaskScheduler scheduler;
    // Ad tracking type: Rendered, Viewed or Browsed
    TrackAdAction operationType;
    // Feature flag value passed to the web view
    private boolean timersEnabled = false;
    // Debugging and logging
    final static String TAG = AdOperation.class.getName() + ": ";
    // The position of the ad in the conversation timeline
    private int position;
    // Slot kind the action came from
    TrackAdSlotKind actionSource;

    public AdOperation(final AdTrackingState forState, final TrackAdAction operation, final TrackAdSlotKind source, final OperationListener defaultListener, final TaskScheduler withScheduler, final Context context, final int position)
    {
        trackingState = forState;
        operationType = operation;
        actionSource = source;
        timeoutMillis = 60 * 1000; // a minute
        listener = defaultListener;
        scheduler = withScheduler;
        this.context = context;
        // Always false from this constructor, so the web view's two access flags are off.
        timersEnabled = false;
        this.position = position;
    }
    
    // Execute the JavaScript for the trackingstate and operationtype of this operation
    @Override
    public void run()
    {
        BbmLog.logInfo(TAG + "Operation started for " + trackingState);        
        String jsFunction = null;        
        // Only the three tracked actions have scripts; any other action fails the operation at
        // once through the listener, without creating a web view.
        if (operationType == AdsModel.renderedEvent) { // render
            jsFunction = buildScript(trackingState.ad, AdsModel.renderedEvent);
        }
        else if (operationType == AdsModel.viewedEvent) { // view
            jsFunction = buildScript(trackingState.ad, AdsModel.viewedEvent);
        }
        else if (operationType == AdsModel.browsedEvent) { // browse
            jsFunction = buildScript(trackingState.ad, AdsModel.browsedEvent);
        }
        else {
            BbmLog.logError(TAG + "Invalid action="+ operationType +" for " + this);
            getAdType();
            return;
        }

        BbmLog.logInfo(TAG + "Executing js for " + this);
        try {
            webView = new JsAdWebView(context, timersEnabled);
        } catch(Exception e) {
            BbmLog.logError(TAG + "Got exception when initializing JsAdWebView: " + e.getMessage());
            // The event tracker may be absent, in which case the error is only logged.
            if (Alaskaki.getEventTracker() != null) {
                Alaskaki.getEventTracker().countUnusualError(ErrorCode.BBMCH13683.toString());
            } 
            getAdType();
            return;
        }

        // Set before the page loads so the client callbacks and the timeout task treat this
        // operation as in progress.
        executing = true;
        webView.webView.setWebViewClient(new AdWebViewClient(this));
        
        // Browsed actions are also sent through AdUtils with the slot kind and ad id as the script
        // starts, whatever its outcome.
        if(operationType == TrackAdAction.Browsed)
        {
        	AdUtils.sendAdAction(operationType, actionSource, trackingState.ad.id);
        }

        webView.webView.loadData(jsFunction, "text/html", "UTF-8");
        BbmLog.logInfo(TAG + "Finished loading data for " + this);

        // Cancelled by getAdObject when the page finishes first; otherwise it fails the operation
        // after timeoutMillis.
        timeoutTask = new OperationTimeoutTask(this);
        scheduler.postDelayed(timeoutTask, timeoutMillis);
    }

    /**
     * Returns the action's script with each replacement of type position applied; a null
     * replacement array or a blank script is returned unchanged. Example: keyword %P% and position
     * 4 turn p=%P% into p=4.
     */
    private String buildScript(Ad adInfo, TrackAdAction operationType)
    {
        String ret = AdUtils.getActionScript(adInfo, operationType);
        JSONArray arr = AdUtils.getReplacements(adInfo, operationType);
        if (arr != null && !StringUtils.isBlank(ret) )
        {
            BbmLog.logDebug(TAG + "Original js = " + ret);
            for (int i=0; i<arr.length(); i++)
            {
                String type;
                String keyword;
                try
                {
                    JSONObject replacement = arr.getJSONObject(i);
                    type = replacement.getString("t");
                    keyword = replacement.getString("k");
                
                    if (type.equals("position"))
                    {
                        BbmLog.logDebug(TAG + "Replacing "+ keyword + " with " + position);
                        // Pattern.quote makes the keyword match literally, so regex characters in
                        // it need no escaping; every occurrence is replaced.
                        ret = ret.replaceAll(Pattern.quote(keyword), Integer.toString(position));
                    }
                    else
                    {
                        BbmLog.logWarning(TAG + "Unexpected type="+type+" in replacements. keyword="+keyword);   
                    }
                }
                catch (Exception e)
                {
                    // A malformed entry is logged and skipped; later entries are still applied.
                    BbmLog.logError(TAG + "JSON parsing error in replacements " + arr.toString());
                }                
            }
            BbmLog.logDebug(TAG + "Replaced js = " + ret);
        }

        return ret;
    }

    /**
     * Cancels a pending timeout, if any, and clears the field so it is not cancelled twice.
     */
    final void getAdObject()
    {
        if (timeoutTask != null)
        {
            scheduler.cancel(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * Ends the operation as failed: clearing executing makes late page callbacks ignore it, the
     * timeout is cancelled, and the listener is told so it frees the running slot.
     */
    final void getAdType()
    {
        executing = false;
        getAdObject();
        if (listener != null)
        {
            listener.onOperationFailed(this);
        }
    }

    @Override
    public String toString()
    {
        return TAG +
            "adId=" + trackingState.ad.id +
            " operationType=" + operationType +
            " executing=" + executing;
    }
}
