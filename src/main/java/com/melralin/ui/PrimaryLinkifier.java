/*
 * Linkifier that passes the text, together with its view, to
 * LinkifyTextView.buildInheritedHtmlSpannable.
 */
package com.melralin.ui;

import android.text.Spannable;

final class PrimaryLinkifier implements Linkifier {
    final LinkifyTextView view;

    PrimaryLinkifier(final LinkifyTextView view) {
        this.view = view;
    }

    @Override
    public final Spannable linkify(final CharSequence charSequence) {
        return LinkifyTextView.buildInheritedHtmlSpannable(this.view, charSequence);
    }
}
