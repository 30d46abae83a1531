/*
 * Opens a sticker's action link and reports the click to analytics with the pack id, view source,
 * sticker id and link URL. The link opens first, so a failure while building the event happens
 * after navigation and is only logged.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.o.model.Link;
import com.melralin.telemetry.AnalyticsEvent;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.MetricName;
import com.melralin.telemetry.StickerViewSource;

import org.json.JSONException;
import org.json.JSONObject;

final class StickerActionLinkListener implements View.OnClickListener
{
    final StickerDetailFragment fragment;
    final Link pack;
    final String stickerId;

    StickerActionLinkListener(final StickerDetailFragment fragment, final Link pack, final String stickerId)
    {
        this.fragment = fragment;
        this.pack = pack;
        this.stickerId = stickerId;
    }

    @Override
    public final void onClick(View view)
    {
        AppLog.logWarning("Sticker Action Link clicked", StickerDetailFragment.class);
        StickerDetailFragment.openArtistWebsite(fragment, pack.url);

        final EventTracker tracker = Alaskaki.getEventTracker();
        final StickerViewSource source = fragment.viewSource;
        // stickerPack and viewSource must be set; if either is null, an exception is thrown after
        // the link has opened and before any event is sent.
        final String packId = fragment.stickerPack.getPackId();
        final String id = stickerId;
        final String url = pack.url;

        try
        {
            // The keys are the MetricName names, taken through toString.
            JSONObject details = new JSONObject();
            details.put(MetricName.StickerPackId.toString(), packId);
            details.put(MetricName.StickerSelectionSource.toString(), source.toString());
            details.put(MetricName.StickerId.toString(), id);
            details.put(MetricName.StickerClickLink.toString(), url);

            // Only JSONException is caught; if any put fails, the event is skipped.
            tracker.trackEvent(AnalyticsEvent.StickerActionClickEvent, details);
        }
        catch(JSONException e)
        {
            AppLog.logError(e);
        }
    }
}
