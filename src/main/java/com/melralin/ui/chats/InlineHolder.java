package com.melralin.ui.chats;

import android.widget.TextView;

import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ObservingImageView;

final class InlineHolder {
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
    public TextView timeLabel;

    private InlineHolder() {
    }

    InlineHolder(byte unused) {
        this();
    }
}
