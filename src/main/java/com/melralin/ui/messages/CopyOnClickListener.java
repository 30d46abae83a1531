/*
 * On click, hands the text captured at construction and the clicked view's context to
 * ProtectionUtils.postToUi.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.util.ProtectionUtils;

final class CopyOnClickListener implements View.OnClickListener {

    final String text;

    CopyOnClickListener(String text) {
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        ProtectionUtils.postToUi(view.getContext(), text);
    }
}
