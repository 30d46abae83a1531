/*
 * One media-store entry in the picker, which also stands for its album when it is the first item
 * of that album. Equality and hashing use only path, so contains and remove on the selection match
 * items by path.
 */
package com.melralin.util.imagepicker;

import com.melralin.util.ObjectUtils;

public final class PickerItem
{
    public String path;
    public long id;
    public boolean selected;
    public int selectedCount;
    public String albumName;
    public String albumId;
    public int totalCount;
    public int albumIndex;
    public int globalIndex;
    /**
     * Holds GALLERY_ITEM_TYPE_IMAGE or GALLERY_ITEM_TYPE_VIDEO, which the adapter sets from the
     * media type column.
     */
    public int mediaType;

    static final int GALLERY_ITEM_TYPE_IMAGE = 1;
    static final int GALLERY_ITEM_TYPE_VIDEO = 3;

    public PickerItem()
    {
    }

    public final int hashCode()
    {
        return path.hashCode();
    }

    public final boolean equals(Object arg0)
    {
        if (this == arg0)
            return true;
        if (arg0 == null || getClass() != arg0.getClass())
            return false;
        PickerItem that = (PickerItem)arg0;
        return ObjectUtils.objectsEqual(path, that.path);
    }

    public final boolean isVideo()
    {
        return mediaType == GALLERY_ITEM_TYPE_VIDEO;
    }
}
