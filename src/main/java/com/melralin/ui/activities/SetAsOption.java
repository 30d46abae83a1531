/*
 * Holds one option of SetAsActivity's list: a type code that SetAsItemClickListener switches on,
 * and the icon and label resource ids that SetAsAdapter shows.
 */
package com.melralin.ui.activities;

public final class SetAsOption {
    final SetAsActivity activity;
    final int iconRes;
    final int labelRes;
    final int type;

    public SetAsOption(SetAsActivity activity, int type, int iconRes, int labelRes) {
        super();
        this.activity = activity;
        this.type = type;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        return;
    }
}
