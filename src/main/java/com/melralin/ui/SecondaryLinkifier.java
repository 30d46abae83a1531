/*
 * Linkifier that passes the text, together with its view, to
 * LinkifyTextView.buildInheritedSpannable.
 */
package com.melralin.ui;

import android.text.Spannable;

final class SecondaryLinkifier implements Linkifier {
    final LinkifyTextView view;

    SecondaryLinkifier(final LinkifyTextView view) {
        this.view = view;
    }

    @Override
    public final Spannable linkify(final CharSequence charSequence) {
        return LinkifyTextView.buildInheritedSpannable(this.view, charSequence);
    }
}
