/*
 * Records in the app preferences that the contacts-tab tip was shown, by setting a boolean flag
 * when its popup is dismissed.
 */
package com.melralin.util;

import android.content.SharedPreferences;
import android.widget.PopupWindow;

import com.melralin.Alaskaki;

final class ContactsTabTipDismissListener
        implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
        SharedPreferences.Editor editor = Alaskaki.getPreferences().edit();
        editor.putBoolean("has_shown_outer_circle_contacts_tab_tip", true);
        editor.apply();
    }
}
