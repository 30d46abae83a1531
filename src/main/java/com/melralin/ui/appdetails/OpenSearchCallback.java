/*
 * Menu action that, when the feeds fragment has a context, casts it to MainActivity and opens the
 * file picker with request code 23. CloseSearchCallback passes the same code to camera capture.
 */
package com.melralin.ui.appdetails;

import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.dateofbirth.MenuAction;

final class OpenSearchCallback
    implements MenuAction
{
    final FeedsSearchListener parent;

    OpenSearchCallback(FeedsSearchListener feedsSearchListener)
    {
        parent = feedsSearchListener;
    }

    @Override
    public final void execute()
    {
        if (parent.fragment.context != null)
        {
            ((MainActivity)parent.fragment.context).startFilePicker(23);
        }
    }
}
