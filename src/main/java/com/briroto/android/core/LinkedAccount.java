package com.briroto.android.core;

import com.briroto.android.api.InviteListener;
import com.briroto.android.common.Attachable;
import com.briroto.android.common.Copyable;

/**
 * A <code>LinkedAccount</code> represents an account that can be attached
 * to sessions and controllers.
 *
 */
public interface LinkedAccount extends InviteListener,Attachable,PacketHandler
{    
    /**
     * Also a PacketHandler, so it receives onPacket, onPacketSent and onFlush along with these
     * setters and attach calls.
     */
    public void setDisplayName(String displayName);
    public void setUserId(String userId);
    public void setLocation(Copyable location);

    public void clear();
    public void close();

    public void attachSession(BrirotoSession ticket);
    public void setController(SessionController controller);
    public void attachTo(LinkedAccount account, BrirotoSession session);
    public void detachController(SessionController controller);

    public boolean isVerified();
    public boolean isLinked();

    public void unlink();
    public void refresh();

    public BrirotoSession getSession();
}
