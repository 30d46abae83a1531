package com.melralin.ui.voice.activities;

import android.content.DialogInterface;

import com.melralin.call.CallRating;

/**
 * The "Fair" answer of the call rating dialog: rates the call 3 of 5 stars.
 */
final class RateFairListener implements DialogInterface.OnClickListener {
    final InCallActivity activity;
    final CallRating rating;

    RateFairListener(InCallActivity activity, CallRating rating) {
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        rating.stars = 3;
        rating.surveyAction = "Rated";
        InCallActivity.trackRating(rating);
    }
}
