/*
 * Holds one linked account's fields behind the Preferences interface, and each setter writes a
 * differently named field: setLabel the status, setColor the type, setSize the mode, setValue the
 * name, setHint the display name, setSummary the username and setWeight the auth flag. copyFrom
 * merges another account into this one only when both report the same status.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.Payload;
import com.briroto.android.hal.StringUtils;

final class UserAccount implements Preferences
{
    public UserAccount()
    {
    }

    @Override
    public final String getStatus()
    {
        return m_status;
    }

    @Override
    public final int getType()
    {
        return m_type;
    }

    @Override
    public final int getAuthMode()
    {
        return m_mode;
    }

    @Override
    public final String getName()
    {
        return m_name;
    }

    @Override
    public final String getDisplayName()
    {
        return m_displayName;
    }

    @Override
    public final String getUsername()
    {
        return m_username;
    }

    @Override
    public final Payload getAvatar()
    {
        return m_avatar;
    }
    @Override
    public final int getAuthEnabled()
    {
        return m_authEnabled;
    }

    @Override
    public final void setLabel(String status)
    {
        m_status = status;
    }

    @Override
    public final void setColor(int type)
    {
        m_type = type;
    }

    @Override
    public final void setSize(int mode)
    {
        m_mode = mode;
    }

    @Override
    public final void setValue(String name)
    {
        m_name = name;
    }

    @Override
    public final void setHint(String displayName)
    {
        m_displayName = displayName;
    }

    @Override
    public final void setSummary(String username) { m_username = username; }

    @Override
    public final void setWeight(int authEnabled)
    {
        m_authEnabled = authEnabled;
    }

    @Override
    public final void copyFrom(Preferences account)
    {
        if (StringUtils.areEqual(m_status, account.getStatus()))
        {
            // Zero ints and null references in the source count as absent and never overwrite a
            // value here: a source with type 0 leaves this account's type 2 unchanged, while type
            // 3 replaces it.
            int type = account.getType();
            if (0 != type)
            {
                m_type = type;
            }
            int mode = account.getAuthMode();
            if (0 != mode)
            {
                m_mode = mode;
            }
            String name = account.getName();
            if (null != name)
            {
                m_name = name;
            }
            String displayName = account.getDisplayName();
            if (null != displayName)
            {
                m_displayName = displayName;
            }
            String username = account.getUsername();
            if (null != username)
            {
                m_username = username;
            }
            int enabled = account.getAuthEnabled();
            if (0 != enabled)
            {
                m_authEnabled = enabled;
            }
            // The avatar can only arrive through copyFrom, since no setter in this class writes
            // it.
            Payload avatar = account.getAvatar();
            if (null != avatar)
            {
                m_avatar = avatar;
            }
        }
    }

    private String m_status = null;
    private int m_type = 0;
    /**
     * 1 for status "ok" and 2 for "refresh_required" as AccountParser sets them, 0 when unset.
     */
    private int m_mode = 0;
    private String m_name;
    private String m_displayName;
    private String m_username;
    private Payload m_avatar;
    /**
     * 1 for enabled, 2 for disabled, 0 unset; using 2 for false lets copyFrom pass an explicit
     * false along instead of treating it as absent.
     */
    private int m_authEnabled = 0;

}
