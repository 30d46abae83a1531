package com.melralin.ui.voice.activities;

import android.content.DialogInterface;

import com.melralin.call.CallRating;

/**
 * The "Good" answer of the call rating dialog: rates the call 4 of 5 stars.
 */
final class RateGoodListener implements DialogInterface.OnClickListener {
    final InCallActivity activity;
    final CallRating rating;

    RateGoodListener(InCallActivity activity, CallRating rating) {
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        rating.stars = 4;
        rating.surveyAction = "Rated";
        InCallActivity.trackRating(rating);
    }
}
