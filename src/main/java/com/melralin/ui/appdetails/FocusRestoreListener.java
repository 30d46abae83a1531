/*
 * Focus listener for the channel name field: on losing focus it resets the field's padding and
 * refills blank text with the fragment's editedName.
 */
package com.melralin.ui.appdetails;

import android.view.View;
import android.widget.EditText;

import com.melralin.util.StringUtils;

final class FocusRestoreListener implements View.OnFocusChangeListener {
    final ChannelDetailsFragment fragment;

    FocusRestoreListener(ChannelDetailsFragment ChannelDetailsFragment) {
        fragment = ChannelDetailsFragment;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            EditText source = (EditText) view;
            // Padding is in pixels, 15 on every side.
            source.setPadding(15, 15, 15, 15);
            // an emptied field gets the previous name back
            if (StringUtils.isBlank(source.getText().toString())) {
                source.setText(fragment.editedName);
            }
        }
    }
}
