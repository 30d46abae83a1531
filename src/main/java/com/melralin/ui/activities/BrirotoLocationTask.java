/*
 * Each run of evaluate re-reads the Briroto viewer state for the activity's conversation. When
 * that state's triState is YES and a map fragment exists, it attaches the activity's
 * brirotoListener, starts a fresh viewerEntries list and registers a request for the newest
 * RealtimeLocation messages. It then hands the state to the map fragment and the user selector.
 * Otherwise only viewerState is updated.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.MessageContentType2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.util.TriState;

import java.util.ArrayList;

final class BrirotoLocationTask extends ObservableMonitor
{
    final BrirotoViewerActivity activity;

    BrirotoLocationTask(BrirotoViewerActivity glympsevieweractivity)
    {
        super((byte)0);
        activity = glympsevieweractivity;
    }

    protected final void evaluate()
    {
        activity.viewerState = Alaskaki.getAdsModel().getBrirotoViewerState(activity.conversationUri);
        // viewerState is stored before this check, so the activity keeps the latest state even
        // when the setup below is skipped.
        if (activity.viewerState.triState == TriState.YES
                && activity.mapFragment != null)
        {
            // Listen for new Briroto data arriving
            Alaskaki.getAdsModel().connection.addListener(activity.brirotoListener);

            // Request the realtime location for the conversation; its chunks fill a new list
            activity.viewerEntries = new ArrayList<>();
            ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.requestNewestTextMessages(MessageContentType2.RealtimeLocation.toString(), activity.conversationUri, ""));

            // Setup the map fragment
            activity.mapFragment.setAccount(activity.viewerState);

            // Setup user selector fragment
            activity.userSelector.setGroup(activity.viewerState);
        }
    }
}
