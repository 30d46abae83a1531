/*
 * Base field bag for a post row's views, shared by PostHolder and ImagePostHolder;
 * ImageToggleClickListener reads messageId and thumbnail from it to toggle an image's size.
 */
package com.melralin.ui.chats;

import android.view.View;
import android.widget.TextView;

import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.ObservingImageView;

class BasePostHolder {
    public InlineImageTextView titleText;
    public ObservingImageView bodyImage;
    public LinkifyTextView bodyMessage;
    public LinkifyTextView bodyTitle;
    public LinkifyTextView preImageText;
    public TextView subtitleText;
    public View actionRow;
    public View pendingLayout;
    public ObservingImageView avatar;
    public LinkifyTextView bodyText;
    public LinkifyTextView captionText;
    public LinkifyTextView quoteText;
    public TextView dateText;
    public LinkifyTextView linkText;
    public InlineImageTextView inlineText;
    public TextView nameText;
    public ObservingImageView thumbnail;
    public String messageId;

    /**
     * The constructor is private, so subclasses reach it through the byte constructor, as
     * PostHolder and ImagePostHolder do with super((byte) 0).
     */
    private BasePostHolder() {
    }

    BasePostHolder(byte unused) {
        this();
    }
}
