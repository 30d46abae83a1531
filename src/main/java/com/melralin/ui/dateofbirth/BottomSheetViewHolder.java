/*
 * Holds a bottom-sheet row's icon and title views, so rebinding a recycled row skips findViewById.
 */
package com.melralin.ui.dateofbirth;

import android.widget.ImageView;
import android.widget.TextView;

final class BottomSheetViewHolder
{
    final BottomSheetMenuAdapter adapter;
    ImageView icon;
    TextView title;

    BottomSheetViewHolder(BottomSheetMenuAdapter bottomsheetmenuadapter)
    {
        adapter = bottomsheetmenuadapter;
    }
}
