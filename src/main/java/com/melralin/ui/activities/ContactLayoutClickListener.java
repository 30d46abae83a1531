/*
 * Shows a single-choice dialog of contact layout options with the current mode preselected. The
 * choice goes to ContactLayoutChoiceListener, which reads this listener's options and setting
 * view.
 */
package com.melralin.ui.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.melralin.R;
import com.melralin.ui.views.SettingView;

final class ContactLayoutClickListener implements View.OnClickListener
{
    final SettingsContactsActivity activity;
    final String[] options;
    final SettingView view;
    
    ContactLayoutClickListener(final SettingsContactsActivity activity, final String[] options, final SettingView view) {
        super();
        this.activity = activity;
        this.options = options;
        this.view = view;
    }
    
    @Override
    public final void onClick(final View view) {
        final ContactLayoutChoiceListener contactLayoutChoiceListener = new ContactLayoutChoiceListener(this);
        // getLayoutMode is used as the checked index, so it must lie within the options array.
        new AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog).setTitle(R.string.settings_activity_contact_layout_label).setSingleChoiceItems(this.options, SettingsContactsActivity.getLayoutMode(), contactLayoutChoiceListener).create().show();
    }
}
