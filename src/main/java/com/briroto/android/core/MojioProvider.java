package com.briroto.android.core;

import com.briroto.android.hal.StringUtils;

/*package*/
final class MojioProvider
    extends HandoffProvider
{
    public MojioProvider()
    {
    }

    @Override
    public String getHandoffToken()
    {
        // Token and key are the same interned string.
        return StringUtils.intern("mojio");
    }

    @Override
    public String getHandoffKey()
    {
        return StringUtils.intern("mojio");
    }
}
