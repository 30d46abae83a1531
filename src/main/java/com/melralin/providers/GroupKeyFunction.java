/*
 * Keys each group by its uri, using the empty string for a null uri, for group diffing.
 */
package com.melralin.providers;

import com.melralin.group.Group;
import com.melralin.util.KeyExtractor;

final class GroupKeyFunction implements KeyExtractor<Group>
{
    final GroupsCalendarProvider owner;

    GroupKeyFunction(GroupsCalendarProvider owner)
    {
        this.owner = owner;
    }

    @Override
    public String key(Group v)
    {
        return v.uri != null ? v.uri : "";
    }
}
