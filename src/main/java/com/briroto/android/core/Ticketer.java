/*
 * Ticketing service with a lifecycle of start, pause, resume, finish and close, a time interval,
 * listeners scheduled at timestamps, and per-target tracking switches. It also holds login and
 * abort operations and pending flags that are collected and then flushed. Several default methods
 * are aliases over the abstract getters, so implementations only supply those.
 */
package com.briroto.android.core;

import com.briroto.android.common.Copyable;
import com.briroto.android.common.Document;
import com.briroto.android.common.Marker;

public interface Ticketer extends Marker, AdActionType
{
    public void start();

    public void setInterval(int timeInterval);

    public void scheduleAt(long timestamp, Copyable listener);

    public void setTracking(SyncTarget target, boolean flag);

    public void setTrackingExt(SyncTarget target, boolean firstFlag, boolean secondFlag);

    public void setDocument(BrirotoSession session, Document document);

    public void setActive(boolean active);

    public boolean isTrackingLocation(SyncTarget target);

    public boolean isTrackingLocationAt(SyncTarget target, int flags);

    public void setMode(int flags);

    public boolean isReady();

    public String getTag();

    public String getKeyName();

    public String getValue();

    public void reload();

    public int getCount();

    public void close();

    public String getLabelName();

    public boolean isOpen();

    public boolean isBusy();

    public boolean isPaused();

    public void pause();

    public void resume();

    public void finish();

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    void abort(int code, com.facebook.ads.internal.j.Payload info);
    /**
     * Flags are collected with addPendingFlags and acted on later by flushPendingFlags.
     */
    void addPendingFlags(int flags);
    void flushPendingFlags();
    /**
     * getHost, getAgent, getToken and isSecure return getTag, getValue, getLabelName and isReady
     * respectively, so overriding the abstract getter also changes its alias.
     */
    default String getHost() { return getTag(); }
    default String getAgent() { return getValue(); }
    default String getToken() { return getLabelName(); }
    default boolean isSecure() { return isReady(); }
    /**
     * Passes the int unchanged to setMode.
     */
    default void addFlag(int a0) { setMode(a0); }
    default <R> R getPendingKey() { return null; }
    void login(String name, String password);
    void loginWithToken(String token, long expires);
    void onAbort(boolean pending, int code, com.facebook.ads.internal.j.Payload info);
    default void restart() {  }
    // briroto-gen end
}
