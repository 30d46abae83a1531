/*
 * Click handler for one bottom-sheet row; BottomSheetMenuAdapter creates a new one on each bind.
 */
package com.melralin.ui.dateofbirth;

import android.view.View;

final class BottomSheetItemClickListener
        implements android.view.View.OnClickListener
{

    final BottomSheetMenuAdapter adapter;
    final int position;
    final MenuAction action;

    BottomSheetItemClickListener(BottomSheetMenuAdapter bottomsheetmenuadapter, int i, MenuAction menuaction)
    {
        adapter = bottomsheetmenuadapter;
        position = i;
        action = menuaction;
    }

    @Override
    public final void onClick(View v)
    {
        // The action runs only for a non-negative position and a non-null action, but the sheet is
        // dismissed either way, so a row without an action still closes it.
        if (position >= 0 && action != null)
        {
            action.execute();
        }
        if (adapter.dialog != null)
        {
            adapter.dialog.dismiss();
        }
    }
}
