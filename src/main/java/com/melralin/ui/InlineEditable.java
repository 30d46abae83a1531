/*
 * Editable buffer for InlineImageEditText that logs every replace at verbose level. After each
 * edit it asks the view to reapply its inline image spans over the whole buffer.
 */
package com.melralin.ui;

import android.text.SpannableStringBuilder;

import com.melralin.AppLog;

final class InlineEditable extends SpannableStringBuilder {
    final InlineImageEditText editText;

    public InlineEditable(final InlineImageEditText editText, final CharSequence charSequence) {
        super(charSequence);
        this.editText = editText;
    }

    @Override
    public final SpannableStringBuilder replace(final int n, final int n2, final CharSequence charSequence, final int n3, final int n4) {
        Object[] array = new Object[5];
        array[0] = n;
        array[1] = n2;
        array[2] = charSequence;
        array[3] = n3;
        array[4] = n4;
        AppLog.logVerbose("LE::replace %d %d %s %d %d", array);
        super.replace(n, n2, charSequence, n3, n4);
        // Runs after super.replace so the spans are computed on the updated text.
        this.editText.setInlineImageSpans(this);
        return this;
    }
}
