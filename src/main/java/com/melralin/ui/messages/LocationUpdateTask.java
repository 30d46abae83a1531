/*
 * Fills a LocationBubble's address, accuracy line, map thumbnail and click handler once the
 * location's consent is settled. checkDone returns false while consent is MAYBE. It returns true
 * when consent is NO, leaving the views unchanged, or once it has filled the views.
 */
package com.melralin.ui.messages;

import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.model.GeoLocation;
import com.melralin.util.TriState;

final class LocationUpdateTask extends ConditionMonitor {

    final LocationBubble owner;

    LocationUpdateTask(LocationBubble paramLocationBubble) {
        owner = paramLocationBubble;
    }

    @Override
    protected final boolean checkDone() {
        GeoLocation location = Alaskaki.getAdsModel().getLocation(owner.locationId);

        if (location.consent == TriState.MAYBE) {
            return false;
        }

        if (location.consent == TriState.NO) {
            return true;
        }

        owner.addressText.setText(LocationMessageHelper.formatAddress(location));

        // Tries an integer parse first, then truncates a decimal, so "12" and "12.7" both give 12;
        // unparseable text leaves 0.
        int accuracy = 0;
        if (!TextUtils.isEmpty(location.horizontalAccuracy)) {
            try {
                accuracy = Integer.parseInt(location.horizontalAccuracy);

            } catch (NumberFormatException toLog) {

                try {
                    accuracy = (int) Double.parseDouble(location.horizontalAccuracy);

                } catch (NumberFormatException ignored) {
                }
            }
        }

        // Only a positive parsed accuracy shows the line, so "0.4" or "abc" hide it; the displayed
        // text uses the raw string, not the parsed number.
        if (!TextUtils.isEmpty(location.horizontalAccuracy) && accuracy > 0) {
            String accuracy_txt = owner.context.getString(R.string.conversation_location_message_accurace_within);
            owner.accuracyText.setText(String.format(accuracy_txt, location.horizontalAccuracy));
            owner.accuracyText.setVisibility(View.VISIBLE);
        } else {
            owner.accuracyText.setVisibility(View.GONE);
        }

        LocationMessageHelper.loadLocationThumbnail(location, owner.thumbView, owner.imageWorker, owner.context.getResources());

        owner.thumbView.setOnClickListener(new LocationClickListener(this, location));
        return true;
    }
}
