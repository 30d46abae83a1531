/*
 * Forwards a click to the options view's own click listener, but only when the view is enabled. It
 * first marks the options button selected, and the listener receives the MessageOptionsView, not
 * the clicked child.
 */
package com.melralin.ui.views;

import android.view.View;

final class MessageOptionsClickListener implements android.view.View.OnClickListener
{

    final MessageOptionsView view;

    MessageOptionsClickListener(MessageOptionsView messageoptionsview)
    {
        view = messageoptionsview;
    }

    public final void onClick(View view1)
    {
        if(view.isEnabled())
        {
        	view.optionsButton.setSelected(true);
            if(view.clickListener != null)
            {
                view.clickListener.onClick(view);
                return;
            }
        }
    }
}
