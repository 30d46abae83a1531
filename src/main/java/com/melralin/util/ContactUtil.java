package com.melralin.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melralin.R;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.iceberg.LocalContact;
import com.melralin.ui.widget.TechTipPopup;

public final class ContactUtil {

    public static char firstLetter(String pin) {
        // Defaults to a space (char 32) when pin is null, empty or has no letters. Otherwise it is
        // the first letter, upper-cased: "9ab" gives 'A'.
        char firstLetter = (char) 32;
        if (!TextUtils.isEmpty(pin)) {
            for (char c : pin.toCharArray()) {
                if (Character.isLetter(c)) {
                    firstLetter = Character.toUpperCase(c);
                    break;
                }
            }
        }
        return firstLetter;
    }

    public static TechTipPopup
    showContactsTabTip(final Context context, View targetView) {
        // Dismissing the tip records in preferences that the contacts tab tip has been shown.
        final TechTipPopup tip = new TechTipPopup(context, R.layout.view_tech_tip_outer_circle_contacts_tab);
        tip.setOnDismissListener(new ContactsTabTipDismissListener());
        tip.show(targetView);
        return tip;
    }

    /**
     * Returns the contact id for a group by matching the passed in name to a group.
     *
     * @param groupName The group or conversation name for which the contact ID is required.
     * @return The contact ID, or 0 if no group is found.
     */
    public static long getContactId(String groupName) {
        // 0 means no group: either the name was null or empty, or findGroupByName found no match.
        long contactId = 0L;
        if (!TextUtils.isEmpty(groupName)) {
            LocalContact group = MessageTextHelper.findGroupByName(groupName);
            if (group != null) {
                contactId = group.registrationId;
            }

        }
        return contactId;
    }
}
