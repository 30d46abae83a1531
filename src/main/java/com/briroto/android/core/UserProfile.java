package com.briroto.android.core;

import com.briroto.android.api.ApiObject;
import com.briroto.android.api.Image;
import com.briroto.android.common.ItemList;

/**
 * Interface implemented by user profile.
 */
public interface UserProfile
        extends ApiObject
{
    public void setHandler(Image handler);

    public void setHost(String hosts);

    public void setCredentials(String id, String key);

    public void removeItem(String id);

    public String getId();

    public void setId(String id);

    public String getPhone();

    public void setPhone(String phone);

    public String getTitle();

    public void setTitle(String title);

    public String getToken();

    public void setToken(String token);

    public String getUrl();

    public void setUrl(String url);

    public void reset();

    public void setSecret(String value);

    public int getRevision();

    /**
     * Revision is set as a string but read back as an int.
     */
    public void setRevision(String revision);

    public String getNickname();

    public void setNickname(String value);

    public String getKey();

    public void setKey(String key);

    /**
     * Tickets are returned as Version items.
     */
    public ItemList<Version> getTickets();
}
