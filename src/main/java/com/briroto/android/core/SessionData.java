/*
 * Session record extending SessionInfo, with identity and account fields, open, closed, running,
 * active and paused flags, timestamps, current and previous location, setters for each, and reset
 * and clear.
 */
package com.briroto.android.core;

public interface SessionData extends com.briroto.android.api.SessionInfo
{
    String getCode();
    String getAccountId();
    String getAccountName();
    /**
     * AvatarSync.canFetch allows a fetch, when the contact has a URL, only while isOpen or
     * isClosed is true.
     */
    boolean isOpen();
    boolean isClosed();
    boolean isRunning();
    boolean isActive();
    boolean isPaused();
    long getExpireTime();
    long getCreatedTime();
    long getUpdatedTime();
    com.briroto.android.common.Document getLocation();
    com.briroto.android.common.Document getPreviousLocation();
    void setSession(BrirotoSession session);
    void setExpireTime(long expireTime);
    void setLocation(com.briroto.android.common.Document doc);
    /**
     * Takes the platform together with a state, a sync token and the self id in one call.
     */
    void update(com.briroto.android.hal.Platform ctx, String state, String sync_token, String self_id);

    void setToken(String token);
    void setTimestamp(String key, long timestamp);
    void setValueFor(String key, String value);
    void setEnabled(boolean enabled);
    void setVisible(boolean visible);
    void setMode(int mode);
    void setName(String name);
    void setPaused(boolean paused);
    void setCount(int count);
    void setAvatar(String avatar);
    void setImage(String image);
    void setUrl(String url);
    void setEmail(String email);
    void setPhone(String phone);
    void setStatus(int status);
    boolean isPrivate();
    void reset();

    String getNickname();

    com.briroto.android.common.ItemList<String> getKeys();
    boolean containsKey(String key);
    String getKey();
    void clear();
}
