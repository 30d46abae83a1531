/*
 * Per-row cache of the result row's views. newView fills it once and stores it as the row tag, so
 * bindView and the click listeners don't have to look the views up again.
 */
package com.melralin.ui.activities;

import android.widget.CheckBox;
import android.widget.TextView;

import com.melralin.ui.AvatarView;

final class EnterpriseContactViewHolder {
    AvatarView avatar;
    CheckBox checkBox;
    TextView email;
    TextView info;
    final EnterpriseContactAdapter owner;
    TextView name;

    EnterpriseContactViewHolder(EnterpriseContactAdapter enterpriseContactAdapter) {
        this.owner = enterpriseContactAdapter;
    }
}
