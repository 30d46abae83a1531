/*
 * Immutable description of one attachment cell. It is built either from icon and label resource
 * ids, or from observable drawable content plus a label string.
 */
package com.melralin.ui.views;

import android.view.View;

import com.melralin.R;
import com.melralin.async.ObservableValue;
import com.melralin.model.DrawableHolder;

public final class AttachmentItem
{

    final View.OnClickListener clickListener;
    final ObservableValue<DrawableHolder> content;
    final String label;
    final int labelRes;
    final int iconRes;

    public AttachmentItem(int i, int j, android.view.View.OnClickListener onclicklistener)
    {
        iconRes = i;
        labelRes = j;
        clickListener = onclicklistener;
        content = null;
        label = null;
    }

    public AttachmentItem(ObservableValue<DrawableHolder> content1, String s, android.view.View.OnClickListener onclicklistener)
    {
        content = content1;
        label = s;
        // Content items still get a fixed icon resource, and labelRes stays 0 because the string
        // label is used instead.
        iconRes = R.drawable.quick_share_attachment_tpa_content;
        labelRes = 0;
        clickListener = onclicklistener;
    }
}
