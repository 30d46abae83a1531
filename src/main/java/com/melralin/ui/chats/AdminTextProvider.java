/*
 * Filtered list over an observable source of admin groups, where each Group's display name is the
 * text the filter matches against.
 */
package com.melralin.ui.chats;

import com.melralin.group.Group;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.async.ObservableValue;

/**
 * Text provider for administrators filter
 */
final class AdminTextProvider extends TextFilteredList
{
    final AdminListAdapter adapter;

    AdminTextProvider(AdminListAdapter adapter, ObservableValue source)
    {
        super(source);
        this.adapter = adapter;
    }

    @Override
    public final String keyOf(Object list)
    {
        String displayName = ((Group)list).displayName;
        // A group without a display name gets an empty key instead of null, so the filter never
        // receives null.
        return displayName == null ? "" : displayName;
    }
}
