/*
 * Toggles the owning SettingCompoundButton's checkBox on every click of whichever view this
 * listener is attached to.
 */
package com.melralin.ui.views;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener
{
    final SettingCompoundButton button;

    ToggleClickListener(SettingCompoundButton that)
    {
        button = that;
    }

    @Override
    public final void onClick(View view)
    {
        button.checkBox.toggle();
    }
}
