package com.melralin.ui.voice.activities;

import android.content.DialogInterface;

import com.melralin.call.CallRating;

/**
 * The "Excellent" answer of the call rating dialog: rates the call 5 of 5 stars.
 */
final class RateExcellentListener implements DialogInterface.OnClickListener {
    final InCallActivity activity;
    final CallRating rating;

    RateExcellentListener(InCallActivity activity, CallRating rating) {
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        rating.stars = 5;
        rating.surveyAction = "Rated";
        InCallActivity.trackRating(rating);
    }
}
