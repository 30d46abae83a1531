/*
 * Menu action that, when the feeds fragment has a context, casts it to MainActivity and starts
 * camera capture with request code 23. OpenSearchCallback passes the same code to the file picker.
 */
package com.melralin.ui.appdetails;

import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.dateofbirth.MenuAction;

final class CloseSearchCallback
    implements MenuAction
{
    final FeedsSearchListener parent;

    CloseSearchCallback(FeedsSearchListener feedsSearchListener)
    {
        parent = feedsSearchListener;
    }

    @Override
    public final void execute()
    {
        if (parent.fragment.context != null)
        {
            ((MainActivity)parent.fragment.context).startCameraCapture(23);
        }
    }
}
