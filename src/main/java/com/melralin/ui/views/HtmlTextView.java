package com.melralin.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.melralin.ui.InlineImageTextView;

/**
 * Text view for HTML texts with inline images (setHtmlText).
 */
public class HtmlTextView extends InlineImageTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
