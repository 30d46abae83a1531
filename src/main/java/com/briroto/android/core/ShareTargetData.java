/*
 * Holds one share target's settings for ShareModule, which fills it in onSession and reads it back
 * in onResult. Its setters and getters pair up under unrelated names, with each pair sharing one
 * field. It takes no part in matching or Document serialization.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Marker;
import com.briroto.android.hal.CopyableVector;

/**
 * @exclude
 */
final class ShareTargetData implements UserProfile
{
    public ShareTargetData() {}

    @Override
    public String getId2() { return _id; }

    @Override
    public com.briroto.android.api.Image getIcon() { return _icon; }

    @Override
    public void setHost(String id) { _id = id; }
    
    @Override
    public void removeItem(String title) { _title = title; }

    @Override
    public void setHandler(com.briroto.android.api.Image icon) { _icon = icon; }

    @Override
    public void setId(String prefix) { _prefix = prefix; }

    @Override
    public void setPhone(String phone) { _phone = phone; }

    @Override
    public void setTitle(String url) { _url = url; }

    @Override
    public void setToken(String type) { _type = type; }

    @Override
    public String getId() { return _type; }

    @Override
    public void setUrl(String className) { _className = className; }

    @Override
    public String getPhone() { return _className; }

    @Override
    public void setSecret(String packageName) { _packageName = packageName; }

    @Override
    public String getTitle() { return _packageName; }

    @Override
    public void setRevision(String action) { _action = action; }

    @Override
    public String getToken() { return _action; }

    @Override
    public void setNickname(String getMyTicketsAction) { _getMyTicketsAction = getMyTicketsAction; }

    @Override
    public String getUrl() { return _getMyTicketsAction; }

    @Override
    public void reset() { _flags = 268435456; } // Intent.FLAG_ACTIVITY_NEW_TASK

    @Override
    public int getRevision() { return _flags; }

    @Override
    public void setKey(String uri) { _uri = uri; }

    @Override
    public String getNickname() { return _uri; }

    @Override
    public String getKey() { return _uriFallback; }

    @Override
    public void setCredentials(String name, String value) { _extras.addElement(new NamedEntry2(name, value)); }

    @Override
    public ItemList<Version> getTickets() { return _extras; }

    @Override
    public boolean matches(Marker m) { return false; }

    @Override
    public void applyAt(Document node, int version) {}

    @Override
    public void apply(Document node) {}

    private String _id;
    private String _url;
    /**
     * setToken stores the launch kind here and getId reads it; ShareModule dispatches on this
     * value.
     */
    private String _type;
    /**
     * setUrl sets this field and getPhone returns it; ShareModule passes the value to setPackage.
     */
    private String _className;
    /**
     * setSecret sets this field and getTitle returns it; the value becomes the intent action.
     */
    private String _packageName;
    /**
     * setRevision sets this field and getToken returns it; the value becomes the intent type.
     */
    private String _action;
    private com.briroto.android.api.Image _icon;
    private String _prefix;
    private String _title;
    /**
     * setNickname sets this field and getUrl returns it; the value becomes the intent class name.
     */
    private String _getMyTicketsAction;
    /**
     * setKey sets this field and getNickname returns it; onResult uses it as the fallback URI
     * template.
     */
    private String _uri;
    /**
     * getKey returns this field, and onResult reads it as the person URI template.
     */
    private String _uriFallback;
    private String _phone;
    /**
     * Stays zero until reset stores the launch flag.
     */
    private int _flags = 0;
    /**
     * Extras are kept in insertion order. Each setCredentials call appends, so a repeated name is
     * added again rather than replacing the earlier one.
     */
    private CopyableVector<Version> _extras = new CopyableVector<Version>();
}
