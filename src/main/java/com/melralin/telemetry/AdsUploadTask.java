/*
 * A condition that, each time isSatisfied is called, checks whether the "adsEnabled" global is
 * known yet. Once it is, the condition flushes the tracker with an empty list and the ads flag,
 * then reports true.
 */
package com.melralin.telemetry;

import android.content.Context;

import com.melralin.Alaskaki;
import com.melralin.ads.AdRepository;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.KeyValue;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

import java.util.Collections;

/**
 * Sends the tracker's daily report once it is known whether ads are enabled, since the ad
 * counters are reported only then.
 */
public final class AdsUploadTask implements Condition {
    final EventTracker tracker;
    final Context context;

    public AdsUploadTask(EventTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        AttachmentItem adsEnabled = ((AdRepository) Alaskaki.getConversationModel()).getGlobal("adsEnabled");
        // While the global is MAYBE, the report stays unsent and the condition stays unsatisfied.
        if (adsEnabled.state == TriState.MAYBE) {
            return false;
        }
        // A missing json object or a missing "value" key counts as ads disabled, so flush then
        // gets false.
        tracker.flush(context, Collections.<KeyValue>emptyList(),
                adsEnabled.json != null && adsEnabled.json.optBoolean("value", false));
        return true;
    }
}
