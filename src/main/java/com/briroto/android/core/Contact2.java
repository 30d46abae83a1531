/*
 * Holds a contact's id, name and icon token and converts them to and from a Document under the
 * keys "id", "name" and "icon". applyAt writes only the non-empty fields. apply reads all three
 * back and pushes the icon token into the existing image object. matches treats two contacts as
 * equal when their id, name and icon token all agree.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.Marker;
import com.briroto.android.hal.StringUtils;

/**
 * @exclude
 */
final class Contact2 implements com.briroto.android.api.AdData
{
    public Contact2()
    {
        _icon = new ImageTask();
    }

    public Contact2(String id, String name, String iconToken)
    {
        _id = id;
        _name = name;
        _icon = new ImageTask(iconToken);
    }

    @Override
    public String getId() { return _id; }

    @Override
    public com.briroto.android.api.Image getIcon() { return _icon; }

    @Override
    public boolean matches(Marker m)
    {
        // The cast assumes the marker is a Contact2. A null marker gives a null here, so matches
        // returns false.
        Contact2 that = (Contact2) m;
        return ((null != that) &&
                StringUtils.safeEquals(_id, that._id) &&
                StringUtils.safeEquals(_name, that._name) &&
                ((null == _icon) ? (null == that._icon) : ((null != that._icon) && StringUtils.safeEquals(_icon.getToken(), that._icon.getToken()))));
    }

    @Override
    public void applyAt(Document node, int version)
    {
        if (!StringUtils.isEmpty(_id)) { node.putString(StringUtils.intern("id"), _id); }
        if (!StringUtils.isEmpty(_name)) { node.putString(StringUtils.intern("name"), _name); }

        // Both constructors create _icon, so it is non-null here. The version argument has no
        // effect on what is written.
        final String iconToken = _icon.getToken();
        if (!StringUtils.isEmpty(iconToken)) { node.putString(StringUtils.intern("icon"), iconToken); }
    }

    @Override
    public void apply(Document node)
    {
        _id = node.getString(StringUtils.intern("id"));
        _name = node.getString(StringUtils.intern("name"));

        final String iconToken = node.getString(StringUtils.intern("icon"));
        _icon.setToken(iconToken);
    }

    private String _id;
    private String _name;
    private MutableImage _icon;
}
