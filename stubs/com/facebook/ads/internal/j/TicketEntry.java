/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.TicketEntry, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface TicketEntry {
    boolean accepts(com.briroto.android.common.Document a0);
    boolean beginSend();
    com.facebook.ads.internal.j.TicketEntry copy();
    void decode(com.briroto.android.lib.Primitive a0);
    void encode(com.briroto.android.lib.Primitive a0, int a1);
    boolean finish(boolean a0);
    String getAddress();
    int getAttempts();
    String getCategory();
    com.facebook.ads.internal.j.Ticket getChannel();
    String getCode();
    default <R> R getCount() { return null; }
    long getCreatedTime();
    default boolean getData() { return false; }
    com.briroto.android.core.ErrorListener getErrorListener();
    String getHandle();
    default String getName() { return null; }
    int getPriority();
    default <R> R getSender() { return null; }
    com.briroto.android.core.BrirotoSession getSession();
    default <R> R getSize() { return null; }
    int getState();
    String getSubtype();
    String getText();
    default Long getTime() { return null; }
    String getToken();
    int getType();
    long getUpdatedTime();
    String getUrl();
    boolean isVerified();
    boolean isVisible();
    void setAddress(String a0);
    void setAttempts(int a0);
    void setChannel(com.facebook.ads.internal.j.Ticket a0);
    void setCode(String a0);
    void setCreatedTime(long a0);
    void setDefaultHandle(String a0);
    void setError(com.facebook.ads.internal.j.Payload a0);
    void setHandle(String a0);
    void setName(String a0);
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
    void setVisible(boolean a0);
}
