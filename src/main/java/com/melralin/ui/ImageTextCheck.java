/*
 * Condition check that is done once the edit text has non-empty image text. Outside edit mode it
 * reloads that text from Alaskaki.getAppModels().store on every check, and in edit mode it is done
 * at once.
 */
package com.melralin.ui;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;

final class ImageTextCheck extends ConditionMonitor {
    final InlineImageEditText editText;

    ImageTextCheck(final InlineImageEditText editText) {
        this.editText = editText;
    }

    @Override
    protected final boolean checkDone() {
        if (!this.editText.isInEditMode()) {
            this.editText.imageText = Alaskaki.getAppModels().store.getImageText();
        }
        return !TextUtils.isEmpty(this.editText.imageText) || this.editText.isInEditMode();
    }
}
