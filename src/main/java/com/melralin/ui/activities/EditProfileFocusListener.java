package com.melralin.ui.activities;

import android.view.View;

import com.melralin.util.CommonUtils;

final class EditProfileFocusListener implements View.OnFocusChangeListener {
    final EditProfileNameActivity activity;

    EditProfileFocusListener(EditProfileNameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Losing focus hides the picker and its button row (GONE); gaining focus shows the
        // row (VISIBLE) and the keyboard.
        if (!z) {
            this.activity.hideEmoticonPicker();
            this.activity.emoticonButtonArea.setVisibility(View.GONE);
            return;
        }
        this.activity.emoticonButtonArea.setVisibility(View.VISIBLE);
        CommonUtils.showSoftKeyboard(this.activity);
    }
}
