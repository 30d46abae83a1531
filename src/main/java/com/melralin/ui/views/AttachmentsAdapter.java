/*
 * Adapter for the attachments grid that reads directly from the owning AttachmentsView's
 * attachments list. Its count and items follow that list, so notifyDataSetChanged must be called
 * after the list changes. Each getView call builds a new IconLabelView rather than reusing the
 * recycled view.
 */
package com.melralin.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melralin.ui.IconLabelView;

final class AttachmentsAdapter extends BaseAdapter
{

    final AttachmentsView attachmentsView;

    private AttachmentsAdapter(AttachmentsView attachmentsView1)
    {
        attachmentsView = attachmentsView1;
    }

    /**
     * The byte parameter is unused; it only provides a package-visible constructor next to the
     * private one.
     */
    AttachmentsAdapter(AttachmentsView attachmentsView1, byte unused)
    {
        this(attachmentsView1);
    }

    public final Object getItem(int i)
    {
        return getAttachment(i);
    }

    public final int getCount()
    {
        return attachmentsView.attachments.size();
    }

    public final AttachmentItem getAttachment(int i)
    {
        return attachmentsView.attachments.get(i);
    }

    public final long getItemId(int i)
    {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        IconLabelView listentry = new IconLabelView(attachmentsView.getContext());
        // Content and label are each used when non-null; otherwise the resource id fallbacks are
        // used.
        if(getAttachment(i).content != null) {
            listentry.setIcon(getAttachment(i).content);
        } else {
            listentry.setIcon(getAttachment(i).iconRes);
        }

        if(getAttachment(i).label != null) {
            listentry.setLabel(getAttachment(i).label);
        } else {
            listentry.setLabel(getAttachment(i).labelRes);
        }
        //adding on click listener with position to identify position on click
        listentry.setOnClickListener(new AttachmentClickListener(this, i, view));
        return listentry;
    }
}
