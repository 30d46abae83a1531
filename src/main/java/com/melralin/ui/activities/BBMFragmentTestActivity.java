/*
 * Sets an empty FrameLayout with a runtime-assigned id as the whole content view.
 */
package com.melralin.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.melralin.bali.ui.main.base.WatchedActivity;

public class BBMFragmentTestActivity extends WatchedActivity {
    private int viewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        // API 17 and later get a generated id; older versions use a fixed constant.
        if (Build.VERSION.SDK_INT >= 17) {
            viewId = View.generateViewId();
        } else {
            viewId = 305419896;
        }
        layout.setId(viewId);
        setContentView(layout);
    }
}
