/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.TicketEntry, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface TicketEntry extends com.briroto.android.common.Marker {
    boolean accepts(com.briroto.android.common.Marker a0);
    boolean beginSend();
    com.facebook.ads.internal.j.TicketEntry copy();
    void decode(com.briroto.android.lib.Primitive a0);
    void encode(com.briroto.android.lib.Primitive a0, int a1);
    boolean finish(boolean a0);
    String getAddress();
    int getAttempts();
    String getBrand();
    String getCategory();
    com.facebook.ads.internal.j.Ticket getChannel();
    String getCode();
    default int getCount() { return 0; }
    long getCreatedTime();
    /** Invite keeps the duration that setDuration stores as its updated time, and the level that setLevel stores as its state. */
    default long getDuration() { return getUpdatedTime(); }
    com.briroto.android.core.ErrorListener getErrorListener();
    String getHandle();
    default long getLastActivityTime() { return 0; }
    default int getLevel() { return getState(); }
    int getMode();
    String getName();
    int getPriority();
    default long getRecipient() { return 0; }
    String getReference();
    com.facebook.ads.internal.j.Ticket getRequest();
    com.briroto.android.core.BrirotoSession getSession();
    default int getSize() { return 0; }
    int getState();
    String getSubtype();
    String getText();
    String getToken();
    int getType();
    long getUpdatedTime();
    String getUrl();
    default boolean getVisibility() { return isVisible(); }
    boolean isVerified();
    boolean isVisible();
    void setAddress(String a0);
    void setAttempts(int a0);
    void setBrand(String a0);
    void setChannel(com.facebook.ads.internal.j.Ticket a0);
    void setCode(String a0);
    default void setContext(Object a0) {  }
    void setCreatedTime(long a0);
    void setDefaultHandle(String a0);
    void setError(com.facebook.ads.internal.j.Payload a0);
    void setHandle(String a0);
    default void setInviteCode(String a0) { setCode(a0); }
    void setName(String a0);
    void setReference(String a0);
    void setRequest(com.facebook.ads.internal.j.Ticket a0);
    void setSession(com.briroto.android.core.BrirotoSession a0);
    default void setSessionId(String a0) {  }
    void setState(int a0);
    void setSubtype(String a0);
    void setText(String a0);
    default void setTicket(Object a0) {  }
    void setToken(String a0);
    void setType(int a0);
    void setUpdatedTime(long a0);
    void setVerified(boolean a0);
    default void setVisibility(boolean a0) { setVisible(a0); }
    void setVisible(boolean a0);
    default boolean useHashPrefix() { return false; }
}
