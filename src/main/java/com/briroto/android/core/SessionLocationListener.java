package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.api.Session;

/*package*/ final class SessionLocationListener implements BrirotoEvent
{
    @Override
    public void onEvent(Session session, int type, int code, Object extra)
    {
        // Only codes with bit 2 set release the session; all others are ignored.
        if ((code & 2) != 0)
        {
            BrirotoSession brirotoSession = (BrirotoSession)session;
            brirotoSession.release();
        }   
    }
}
