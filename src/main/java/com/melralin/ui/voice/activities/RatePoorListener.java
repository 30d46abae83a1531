package com.melralin.ui.voice.activities;

import android.content.DialogInterface;

import com.melralin.call.CallRating;

/**
 * The "Poor" answer of the call rating dialog: rates the call 2 of 5 stars.
 */
final class RatePoorListener implements DialogInterface.OnClickListener {
    final InCallActivity activity;
    final CallRating rating;

    RatePoorListener(InCallActivity activity, CallRating rating) {
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        rating.stars = 2;
        rating.surveyAction = "Rated";
        InCallActivity.trackRating(rating);
    }
}
