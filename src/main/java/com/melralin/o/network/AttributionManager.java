/*
 * Starts an AttributionTask for the given store content with the web view user agent. The latest
 * task is kept in a static field, which AttributionTask clears after a non-null response.
 */
package com.melralin.o.network;

import android.content.Context;

import com.melralin.o.model.StoreContent;
import com.melralin.ui.BbmWebView;

public class AttributionManager {
    static AttributionTask currentTask = null;

    public static void requestAttribution(Context context, StoreContent storeContent) {
        currentTask = new AttributionTask(context, storeContent, BbmWebView.getUserAgent(context));
        currentTask.execute(new Void[0]);
    }
}
