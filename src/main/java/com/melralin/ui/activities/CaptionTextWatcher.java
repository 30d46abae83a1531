/*
 * Keeps the activity's pendingCaption in step with the caption field, and UploadResultListener
 * later attaches it to the shared picture.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class CaptionTextWatcher implements TextWatcher {
    final GroupPictureUploadActivity activity;
    
    CaptionTextWatcher(GroupPictureUploadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void afterTextChanged(Editable editable) {
        
    }
    
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2,
        int i3) {
        
    }
    
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Reads the whole field, not the changed span, and trims it, so "  hi  " is stored as "hi"
        // and a blank field as "".
        activity.pendingCaption = activity.captionInput.getText().toString().trim();
    }
}
