package com.melralin.ui.chats;

import android.widget.TextView;

import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ObservingImageView;

final class InlineHolder {
    public InlineImageTextView titleText;
    public TextView dateText;
    public TextView subtitleText;
    public ObservingImageView avatar;
    public InlineImageTextView bodyText;
    /**
     * The three image rows are final and created with the holder, so they are never null.
     */
    public final ImageRowHolder centerImage = new ImageRowHolder((byte) 0);
    public final ImageRowHolder leftImage = new ImageRowHolder((byte) 0);
    public TextView nameLabel;
    public final ImageRowHolder rightImage = new ImageRowHolder((byte) 0);
    /** The featured channel row's cells: the big one is the left image, the small ones the center and right. */
    public final ImageRowHolder bigCell = leftImage;
    public final ImageRowHolder topCell = centerImage;
    public final ImageRowHolder bottomCell = rightImage;
    public TextView timeLabel;

    InlineHolder() {
    }

    InlineHolder(byte unused) {
        this();
    }
}
