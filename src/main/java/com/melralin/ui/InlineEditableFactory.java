/*
 * Editable factory for InlineImageEditText. Text first goes through EmoticonManager.addEmoticons
 * at the view's text size, and the result is wrapped in an InlineEditable so later edits refresh
 * the inline image spans.
 */
package com.melralin.ui;

import android.text.Editable;

import com.melralin.util.emoticon.EmoticonManager;

final class InlineEditableFactory extends Editable.Factory {
    final InlineImageEditText editText;

    InlineEditableFactory(final InlineImageEditText editText) {
        this.editText = editText;
    }

    @Override
    public final Editable newEditable(final CharSequence charSequence) {
        return new InlineEditable(this.editText, EmoticonManager.getInstance(this.editText.getContext()).addEmoticons(charSequence, this.editText.getTextSize()));
    }
}
