/*
 * Calls the card's refresh() when the title area is clicked; AbstractCardView attaches it in
 * initViews.
 */
package com.melralin.ui.views;

import android.view.View;

final class TitleClickListener implements android.view.View.OnClickListener
{

    final AbstractCardView cardView;

    TitleClickListener(AbstractCardView abstractcardView)
    {
        cardView = abstractcardView;
    }

    public final void onClick(View view)
    {
    	cardView.refresh();
    }
}
