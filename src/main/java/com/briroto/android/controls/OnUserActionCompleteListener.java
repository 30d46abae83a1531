package com.briroto.android.controls;

/**
 * A listener for the end of the user's dragging of the duration arc on a timer.
 */
public interface OnUserActionCompleteListener {
    void onUserActionComplete();
}
