/*
 * Click handler BasicMapDelegate installs on its zoomButtons; a click from a b_2 view calls that
 * view's a().
 */
package com.melralin.bridge;

import android.view.View;

final class ZoomClickListener implements View.OnClickListener
{
    final BasicMapDelegate owner;

    ZoomClickListener(BasicMapDelegate basicMapDelegate)
    {
        this.owner = basicMapDelegate;
    }

    @Override
    public final void onClick(View view)
    {
        if ((view != null) && (view instanceof com.d.a.a.b_2))
        {
            ((com.d.a.a.b_2) view).a();
        }
    }
}
