/*
 * Adds a custom splat drawable state to an ImageView so state-list drawables can show a different
 * image while it is set. setSplat updates the flag and refreshes the drawable state, which the
 * framework rebuilds through onCreateDrawableState.
 */
package com.melralin.bali.ui.main.customControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melralin.R;

public class SplatableImageView extends ImageView {
    private static final int[] splatStateSet = {R.attr.state_splat};

    private boolean splat;

    public SplatableImageView(Context context) {
        super(context);
    }

    public SplatableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] ret;

        if (splat) {
            // The extra slot holds the one splat attribute that mergeDrawableStates appends.
            ret = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(ret, splatStateSet);
        } else {
            ret = super.onCreateDrawableState(extraSpace);
        }
        return ret;
    }

    public void setSplat(boolean splat) {
        // The drawable state is refreshed only when the flag actually changes.
        if (this.splat != splat) {
            this.splat = splat;
            refreshDrawableState();
        }
    }

    public boolean getSplat() {
        return splat;
    }
}
