/*
 * Calls the card's refresh() when the view-more button is clicked, the same action as a title
 * click.
 */
package com.melralin.ui.views;

import android.view.View;

final class ViewMoreClickListener implements android.view.View.OnClickListener
{

    final AbstractCardView cardView;

    ViewMoreClickListener(AbstractCardView abstractcardView)
    {
        cardView = abstractcardView;
    }

    public final void onClick(View view)
    {
    	cardView.refresh();
    }
}
