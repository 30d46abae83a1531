/*
 * Adds a custom liked drawable state to a Button so state-list drawables and colors can style it.
 * setLiked changes the flag and refreshes the drawable state, which calls back into
 * onCreateDrawableState.
 */
package com.melralin.bali.ui.main.customControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.melralin.R;

public class LikeableButton extends Button {
    private static final int[] likedStateSet = {R.attr.state_liked};

    private boolean liked;

    public LikeableButton(Context context) {
        super(context);
    }

    public LikeableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] ret;

        if (liked) {
            // One extra slot is reserved so mergeDrawableStates can append the liked attribute to
            // the array the superclass returns.
            ret = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(ret, likedStateSet);
        } else {
            ret = super.onCreateDrawableState(extraSpace);
        }
        return ret;
    }

    public void setLiked(boolean liked) {
        // The refresh runs only on a real change, so repeated calls with the same value do
        // nothing.
        if (this.liked != liked) {
            this.liked = liked;
            refreshDrawableState();
        }
    }

    public boolean getLiked() {
        return liked;
    }
}
