package com.melralin.group;

import com.melralin.ui.ContactItem;

import java.util.Comparator;

/**
 * This compares to items list item based on known rank for group vs
 * existing contact.
 */
final class ItemComparator implements Comparator<ContactItem> {

    /**
     * Holds reference back to the external list.
     */
    final GroupItemsList groupItemsList;

    /**
     * Create a comparator using given parent.
     *
     * @param groupItemsList the list component, not <tt>null</tt>.
     */
    ItemComparator(final GroupItemsList groupItemsList) {

        this.groupItemsList = groupItemsList;
    }

    @Override
    public int compare(final ContactItem a, final ContactItem b) {

        // Members come before non-members, and owners before other members. Remaining ties sort by
        // display name, ignoring case.
        if (a.contactData instanceof GroupMember && b.contactData instanceof GroupMember) {
            // Sort owner before all others
            if (((GroupMember)a.contactData).owner == true && ((GroupMember)b.contactData).owner == true) {
                // Both are owners so sort by display name
                return a.displayName.compareToIgnoreCase(b.displayName);
            } else if (((GroupMember)a.contactData).owner == true) {
                // For example, owner "Zed" sorts ahead of member "Amy" even though the names would
                // order the other way.
                return -1;
            } else if (((GroupMember)b.contactData).owner == true) {
                return 1;
            }
        } else if (a.contactData instanceof GroupMember) {
            // Sort group member before non-member
            return -1;
        } else if (b.contactData instanceof GroupMember) {
            // Two non-members, or two members that are not owners, fall through to the name
            // comparison below.
            return 1;
        }

        // Sort alphabetically when status is the same
        return a.displayName.compareToIgnoreCase(b.displayName);
    }
}
