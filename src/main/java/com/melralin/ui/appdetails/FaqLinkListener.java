/*
 * Menu action that opens the support FAQ page in the app's browser activity, using the details
 * fragment's context.
 */
package com.melralin.ui.appdetails;

import com.melralin.ui.activities.BrowserActivity;
import com.melralin.ui.dateofbirth.MenuItemAction;

final class FaqLinkListener implements MenuItemAction
{
    final AppDetailsFragment fragment;

    FaqLinkListener(final AppDetailsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void execute()
    {
        // fragment.getContext() is null once the fragment is detached, so this action is meant to
        // run only while the fragment is attached.
        BrowserActivity.openUrl("http://support.example/FAQ", fragment.getContext());
    }
}
