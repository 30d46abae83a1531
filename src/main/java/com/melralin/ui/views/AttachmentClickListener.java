/*
 * Click handler for one attachment grid cell. It logs the gesture and forwards the click to the
 * listener of the AttachmentItem at its stored position, passing the view it was built with rather
 * than the clicked view.
 */
package com.melralin.ui.views;

import android.view.View;

import com.melralin.AppLog;

final class AttachmentClickListener implements android.view.View.OnClickListener
{

    final AttachmentsAdapter adapter;
    final int position;
    final View convertView;

    AttachmentClickListener(AttachmentsAdapter attachmentsAdapter, int i, View view)
    {
        adapter = attachmentsAdapter;
        position = i;
        convertView = view;
    }

    @Override
    public final void onClick(View v)
    {
    	AppLog.logGesture("Grid Item Clicked", AttachmentsView.class);
        adapter.attachmentsView.adapter.getAttachment(position).clickListener.onClick(convertView);
    }
}
