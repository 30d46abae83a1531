/*
 * Toolbar that only finds its group icon and picture-count views after inflation and exposes them
 * as public fields for callers to fill. Either field is null until onFinishInflate runs, and stays
 * null if the layout lacks that id.
 */
package com.melralin.bali.ui.main.groups;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.ui.AvatarView;

public final class GroupsPictureToolbar extends Toolbar {
    public AvatarView groupIcon;
    public TextView pictureCountView;

    public GroupsPictureToolbar(Context context) {
        super(context);
    }

    public GroupsPictureToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupsPictureToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        this.groupIcon = (AvatarView) this.findViewById(R.id.actionbar_group_icon);
        this.pictureCountView = (TextView) this.findViewById(R.id.actionbar_picture_count);
    }
}
