/*
 * Arrow-key movement that reports every left, right, up and down press as handled, whatever the
 * parent's move returned. The key event therefore stops at the text view even when the cursor
 * could not move.
 */
package com.melralin.ui;

import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.widget.TextView;

final class ArrowMovement extends ArrowKeyMovementMethod {
    ArrowMovement(final byte unused) {
    }

    @Override
    protected final boolean left(final TextView textView, final Spannable spannable) {
        super.left(textView, spannable);
        return true;
    }

    @Override
    protected final boolean right(final TextView textView, final Spannable spannable) {
        super.right(textView, spannable);
        return true;
    }

    @Override
    protected final boolean up(final TextView textView, final Spannable spannable) {
        super.up(textView, spannable);
        return true;
    }

    @Override
    protected final boolean down(final TextView textView, final Spannable spannable) {
        super.down(textView, spannable);
        return true;
    }
}
