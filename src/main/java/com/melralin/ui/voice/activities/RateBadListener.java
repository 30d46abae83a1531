package com.melralin.ui.voice.activities;

import android.content.DialogInterface;

import com.melralin.call.CallRating;

/**
 * The "Bad" answer of the call rating dialog: rates the call 1 of 5 stars.
 */
final class RateBadListener implements DialogInterface.OnClickListener {
    final InCallActivity activity;
    final CallRating rating;

    RateBadListener(InCallActivity activity, CallRating rating) {
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        rating.stars = 1;
        rating.surveyAction = "Rated";
        InCallActivity.trackRating(rating);
    }
}
