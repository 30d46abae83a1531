package com.melralin.thirdparty.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The view flipper of the input panel and the voice note button.
 */
public class BbmViewFlipper extends ViewFlipper {

    public BbmViewFlipper(Context context) {
        super(context);
    }

    public BbmViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
