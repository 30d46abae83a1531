/*
 * Parses a group's details from JSON callbacks. It reads "result" at depth 1 and the group's name,
 * visibility, event cursor, time and error fields at depth 2. Each depth-4 object becomes a
 * GroupMember built from "id" and "invite". listener.finish() fires when the object at m_depth
 * closes: depth 1 when used standalone, or depth 2 through the byte constructor that
 * GroupSyncParser uses for nested groups.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

final class GroupDetailsParser extends ApiResult
{
	public String										name;
	public boolean										isPublic;
	public long 										eventCursor;
    public CopyableVector<ContactStore> members;

    public GroupDetailsParser()
    {
		eventCursor = 0;
		isPublic = false;
        members = new CopyableVector<ContactStore>();
    }

    public GroupDetailsParser(byte nested)
    {
        // Nested inside a sync response, so the group object ends at depth 2.
        m_depth = 2;
		eventCursor = 0;
		isPublic = false;
        members = new CopyableVector<ContactStore>();
    }

    @Override
    public final boolean value(int depth, JsonValueReader reader)
    {
        switch (depth)
        {
            case 1:
				if (key.equals("result"))
				{
					result = reader.readStringCopy(true);
				}
                break;
            case 2:
				if (key.equals("events"))
				{
					eventCursor = reader.getLongValue();
				}
				else if (key.equals("public"))
				{
					isPublic = reader.boolValue;
				}
				else if (key.equals("name"))
				{
					// The name is taken only when the reader reports type 4. Any other type leaves
					// name null, and applyResponse then skips renaming.
					if (4 == reader.type)
					{
					    name = reader.readStringCopy(false);
					}
				}
                else if (key.equals("time"))
                {
                    time = reader.getLongValue();
                }
                else if (key.equals("error"))
                {
                    error = reader.readStringCopy(true);
                }
                else if (key.equals("error_detail"))
                {
                    errorDetail = reader.readStringCopy(true);
                }
                break;
            case 4:
			{
				if (key.equals("id"))
				{
                    m_currentMember.setName(reader.readStringCopy(true));
				}
				else if (key.equals("invite"))
				{
					String invite = reader.readStringCopy(true);
					// The raw invite value goes through InviteCodes.parse before it is stored as
					// the member's phone.
					invite = InviteCodes.parse(invite);
					m_currentMember.setPhone(invite);
				}
				break;
			}
            default:
                break;
        }
        return true;
    }

    @Override
    public final boolean startObject(int depth)
    {
        if (4 == depth)
        {
			m_currentMember = new GroupMember();
        }
        return true;
    }

    @Override
    public final boolean endObject(int depth)
    {
        // m_depth is only ever 1 or 2, so the group-end check never clashes with the depth-4
        // member branch.
        if (depth == m_depth)
        {
            listener.finish();
        }
        else if (4 == depth)
        {
        	// getAddress returns the value set from "id", so members without an id never reach the
        	// members list.
        	if (!StringUtils.isEmpty(m_currentMember.getAddress()))
            {
				members.addElement(m_currentMember);
			}
        }
        return true;
    }

	/**
	 * Depth at which the enclosing group object closes and completion is signalled.
	 */
	private int m_depth = 1;
	private ContactStore m_currentMember;
}
