/* briroto-gen */
// Stands in for com.briroto.android.core.TicketImpl, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class TicketImpl implements com.briroto.android.core.SessionController {
    public TicketImpl() {}
    public TicketImpl(boolean a0) {}
    public void addPacket(com.facebook.ads.internal.j.TicketEntry a0) {  }
    public void attach(com.briroto.android.core.BrirotoSession a0, com.briroto.android.core.PacketHandler a1) {  }
    public void attachTo(com.briroto.android.core.SessionController a0, boolean a1, boolean a2) {  }
    public boolean hasFlag(int a0) { return false; }
    public boolean isOlderThan(long a0) { return false; }
    public void removeEntry(com.briroto.android.api.Entry a0) {  }
    public void removePacket(com.facebook.ads.internal.j.TicketEntry a0) {  }
    public void setAccount(String a0) {  }
    public void setEndTime(long a0) {  }
    public void setIcon(String a0) {  }
    public void setMode(int a0) {  }
    public void setNickname(String a0) {  }
    public void setPaused(boolean a0) {  }
    public void setStartTime(long a0) {  }
    public void setToken(String a0) {  }
    public void setUrl(String a0) {  }
    public void setVisible(boolean a0) {  }
    public void setWaypoint(com.briroto.android.common.Waypoint a0) {  }
}
