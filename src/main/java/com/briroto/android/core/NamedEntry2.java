package com.briroto.android.core;

final class NamedEntry2
    implements Version
{
    public NamedEntry2(String name, String ver)
    {
        // Major version is always 1; only the name and build come from the caller.
        m_version = 1;
        m_name = name;
        m_ver = ver;
    }


    @Override
    public int getMajor()
    {
        return m_version;
    }

    @Override
    public String getName()
    {
        return m_name;
    }

    @Override
    public String getBuild()
    {
        return m_ver;
    }


    private String m_name;
    private String m_ver;

    private int m_version;
}
