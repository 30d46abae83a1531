/*
 * Clickable span that passes clicks to a wrapped span and draws its text in the default link
 * style.
 */
package com.melralin.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class ForwardingClickableSpan extends ClickableSpan {
    private final ClickableSpan delegate;
    final LinkifyTextView view;

    ForwardingClickableSpan(final LinkifyTextView view, final ClickableSpan delegate) {
        this.view = view;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(final View view) {
        this.delegate.onClick(view);
    }

    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Set after super so the text is always underlined, whatever the default style chose.
        textPaint.setUnderlineText(true);
    }
}
