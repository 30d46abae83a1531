/*
 * Entry view holding a grid of attachments. The constructor inflates the grid layout into this
 * view and binds the adapter, and addAttachment appends an item and notifies the adapter so the
 * grid redraws.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.melralin.R;
import com.melralin.ui.ListEntry;

import java.util.ArrayList;

public class AttachmentsView extends ListEntry
{

    final AttachmentsAdapter adapter;
    final ArrayList<AttachmentItem> attachments;
    private GridView grid;

    public AttachmentsView(Context context)
    {
        super(context, (byte)0);
        adapter = new AttachmentsAdapter(this, (byte)0);
        attachments = new ArrayList<AttachmentItem>();
        setClickable(true);
        android.view.View attachmentGridView = LayoutInflater.from(getContext()).inflate(R.layout.view_quick_action_attachments, this, true);
        grid = (GridView)attachmentGridView.findViewById(R.id.attachments_grid);
        // The adapter is bound only after both adapter and attachments are assigned, so any count
        // query from the grid finds the list ready.
        grid.setAdapter(adapter);
    }

    public final void addAttachment(AttachmentItem attachmentItem)
    {
        attachments.add(attachmentItem);
        adapter.notifyDataSetChanged();
    }
}
