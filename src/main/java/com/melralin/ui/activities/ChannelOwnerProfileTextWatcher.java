/*
 * Enables the profile toolbar's save button only while the user name field holds non-blank text.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.melralin.util.StringUtils;

final class ChannelOwnerProfileTextWatcher
    implements TextWatcher
{
    final ChannelOwnerProfileActivity activity;

    ChannelOwnerProfileTextWatcher(ChannelOwnerProfileActivity channelownerprofileactivity)
    {
        super();
        activity = channelownerprofileactivity;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * The check reads `userNameField` directly rather than the changed text. Typing only spaces in
     * it keeps the button disabled, for example `"  "`, while `"Ann"` enables it.
     */
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        boolean flag;
        if(!StringUtils.isBlank(activity.userNameField.getText().toString()))
            flag = true;
        else
            flag = false;
        activity.toolbar.setPositiveButtonEnabled(flag);
    }
}
