/*
 * Holder for the outgoing chat bubble. The base inflates the generic outgoing layout, and this
 * class sets the outgoing text and link colors. After the base places the content view, this class
 * gives that view the outgoing background and right gravity.
 */
package com.melralin.ui.messages;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.ui.activities.ActivityTheme;

public final class OutgoingMessageViewHolder extends MessageViewHolder {
    public OutgoingMessageViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(inflater, parent, R.layout.chat_bubble_generic_outgoing);
    }

    @Override
    public final void applyTextColors(final TextView text) {
        final Resources resources = text.getResources();
        text.setLinkTextColor(resources.getColor(ActivityTheme.OUTGOING.linkColor));
        final int color = resources.getColor(ActivityTheme.OUTGOING.textColor);
        text.setTextColor(color);
    }

    @Override
    public final View createView(final LayoutInflater inflater, final int layout) {
        return createView(inflater, layout, false);
    }

    @Override
    public final View createView(final LayoutInflater inflater, final int contentLayout, final boolean highPriority) {
        // In the priority case the returned view is the wrapper, not the inner content.
        final View view = super.createView(inflater, contentLayout, highPriority);
        view.setBackgroundResource(ActivityTheme.OUTGOING.backgroundResId);
        ((FrameLayout.LayoutParams)view.getLayoutParams()).gravity = Gravity.RIGHT;
        return view;
    }
}
