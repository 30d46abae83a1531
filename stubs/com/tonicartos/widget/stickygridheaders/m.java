// Stands for the sticky-grid-headers library's header long-click listener (shortened name).
package com.tonicartos.widget.stickygridheaders;

import android.view.View;

public interface m {
    /** onHeaderLongClick: true when the long press is consumed. */
    boolean a(View headerView);
}
