/*
 * Hides the soft keyboard for the channel activity on every focus change, whether the view gains
 * or loses focus.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.util.CommonUtils;

final class KeyboardHideOnFocusListener implements View.OnFocusChangeListener {
    final ChannelDetailsFragment fragment;

    KeyboardHideOnFocusListener(ChannelDetailsFragment ChannelDetailsFragment) {
        fragment = ChannelDetailsFragment;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        CommonUtils.hideSoftKeyboard(fragment.channelActivity, false);
    }
}
