package com.melralin.ui.voice.activities;

import android.content.DialogInterface;

import com.melralin.call.CallRating;

/**
 * The call rating dialog was closed without an answer: the call is reported unrated.
 */
final class RatingCancelListener implements DialogInterface.OnCancelListener {
    final InCallActivity activity;
    final CallRating rating;

    RatingCancelListener(InCallActivity activity, CallRating rating) {
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        rating.surveyAction = "Dismissed";
        InCallActivity.trackRating(rating);
    }
}
