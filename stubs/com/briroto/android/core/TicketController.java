/* briroto-gen */
// Stands in for com.briroto.android.core.TicketController, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class TicketController implements com.briroto.android.core.SessionController {
    public TicketController() {}
    public TicketController(boolean a0) {}
    public void addPacket(com.facebook.ads.internal.j.TicketEntry a0) {  }
    public void apply(com.briroto.android.common.Document a0) {  }
    public void applyAt(com.briroto.android.common.Document a0, int a1) {  }
    public void attach(com.briroto.android.core.BrirotoSession a0, com.briroto.android.core.PacketHandler a1) {  }
    public void attachTo(com.briroto.android.core.SessionController a0, boolean a1, boolean a2) {  }
    public void decode(Object a0) {  }
    public com.briroto.android.common.Document getAccount() { return null; }
    public long getEndTime() { return 0; }
    public com.briroto.android.hal.KeyedMap<Long,com.briroto.android.hal.KeyedMap<String,com.briroto.android.api.Attribute>> getEntries() { return null; }
    public long getExpiration() { return 0; }
    public long getExpireTime() { return 0; }
    public String getNickname() { return null; }
    public com.briroto.android.core.PacketHandler getPacketHandler() { return null; }
    public long getStartTime() { return 0; }
    public int getState() { return 0; }
    public com.briroto.android.core.BrirotoSession getTicket() { return null; }
    public String getToken() { return null; }
    public com.briroto.android.common.Waypoint getWaypoint() { return null; }
    public boolean hasFlag(int a0) { return false; }
    public boolean isActive() { return false; }
    public boolean isExpired() { return false; }
    public boolean isOlderThan(long a0) { return false; }
    public boolean isPending() { return false; }
    public boolean isSharing() { return false; }
    public void pause() {  }
    public void removeEntry(com.briroto.android.api.Entry a0) {  }
    public void removePacket(com.facebook.ads.internal.j.TicketEntry a0) {  }
    public void resume() {  }
    public void setAccount(String a0) {  }
    public void setAd(com.briroto.android.api.AdData a0) {  }
    public void setAttribute(com.briroto.android.api.Attribute a0) {  }
    public void setEnabledFor(long a0, boolean a1) {  }
    public void setEndTime(long a0) {  }
    public void setEntries(com.briroto.android.hal.KeyedMap<Long,com.briroto.android.hal.KeyedMap<String,com.briroto.android.api.Attribute>> a0) {  }
    public void setEntry(com.briroto.android.api.Entry a0) {  }
    public void setIcon(String a0) {  }
    public void setMode(int a0) {  }
    public void setNickname(String a0) {  }
    public void setPaused(boolean a0) {  }
    public void setPlace(com.facebook.ads.internal.j.Place a0) {  }
    public void setRange(long a0, long a1) {  }
    public void setRangeItems(long a0, long a1, com.briroto.android.api.TicketList a2) {  }
    public void setStartTime(long a0) {  }
    public void setTicket(com.facebook.ads.internal.j.Ticket a0) {  }
    public void setTicketList(com.briroto.android.api.TicketList a0) {  }
    public void setToken(String a0) {  }
    public void setUrl(String a0) {  }
    public void setValueFor(long a0, String a1) {  }
    public void setVisible(boolean a0) {  }
    public void setWaypoint(com.briroto.android.common.Waypoint a0) {  }
    public void start() {  }
    public void stop() {  }
}
