/*
 * Fills one Preferences account from the members of a single JSON object. memberName records each
 * member name, and value copies the member's value into the setter that matches that name.
 * endObject pops this handler off the listener once the object at its own tid closes. Events
 * carrying any other tid, such as values of nested objects, leave the account untouched.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonEventAdapter;
import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonValueReader;

final class AccountParser extends JsonEventAdapter
{
    /**
     * tid is the nesting level of the object this parser owns; listener is the parser whose
     * handler stack it pops when that object ends.
     */
    public AccountParser(JsonParserBase listener, int tid, Preferences account)
    {
        m_listener = listener;
        m_tid = tid;
        m_account = account;
    }

    @Override
    public final boolean startObject(int tid)
    {
        return true;
    }

    @Override
    public final boolean endObject(int tid)
    {
        if (m_tid == tid)
        {
            m_listener.popHandler();
        }
        return true;
    }

    @Override
    public final boolean value(int tid, JsonValueReader reader)
    {
        // A null account makes the parser consume the object's values without storing any of them.
        if (m_tid == tid && null != m_account)
        {
            if (m_key.equals("type"))
            {
                m_account.setLabel(reader.readStringCopy(true));
            }
            else if (m_key.equals("id"))
            {
                m_account.setValue(reader.readStringCopy(true));
            }
            else if (m_key.equals("username"))
            {
                m_account.setHint(reader.readStringCopy(true));
            }
            else if (m_key.equals("displayname"))
            {
                m_account.setSummary(reader.readStringCopy(true));
            }
            else if (m_key.equals("status"))
            {
                String status = reader.readString(true);
                // Only "ok" and "refresh_required" map to 1 and 2; any other status leaves the
                // size as it was, which is 0 for a fresh UserAccount.
                if (status.equals("ok"))
                {
                    m_account.setSize(1);
                }
                else if (status.equals("refresh_required"))
                {
                    m_account.setSize(2);
                }
            }
            else if (m_key.equals("auth_enabled"))
            {
                // Storing 2 for false rather than 0 keeps an explicit false distinct from a
                // missing member, which stays 0.
                if (reader.boolValue)
                {
                    m_account.setWeight(1);
                }
                else
                {
                    m_account.setWeight(2);
                }
            }
        }
        return true;
    }

    @Override
    public final boolean memberName(int tid, String name)
    {
        m_key = name;
        return true;
    }

    private JsonParserBase m_listener;
    private int m_tid;
    private String m_key;
    private Preferences m_account;
}
