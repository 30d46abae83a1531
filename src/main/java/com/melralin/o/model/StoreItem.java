/*
 * Base for store catalog entries. populate reads the shared id, name, type, license type, update
 * time and publish time, and turns the publish time into a numeric timestamp. Subclasses call it
 * before reading their own fields. Because fromJson delegates to populate, overriding populate
 * changes both entry points. equals and hashCode cover the six string fields but not
 * publishedTimestamp, which is derived from timePublished.
 */
package com.melralin.o.model;

import org.json.JSONObject;

public abstract class StoreItem extends JsonModel
{
    protected String itemId;
    public String name;
    public String type;
    public String licenseType;
    public String timeUpdated;
    public long publishedTimestamp;
    private String timePublished;

    @Override
    public JsonModel fromJson(JSONObject json)
    {
        return populate(json);
    }

    public StoreItem populate(JSONObject json) {
        // Missing or JSON-null keys become empty strings, so none of these fields is null after
        // populate, even for a null json.
        itemId        = optStringOrDefault(json, "id", "");
        name          = optStringOrDefault(json, "name", "");
        type          = optStringOrDefault(json, "type", "");
        licenseType   = optStringOrDefault(json, "licenseType", "");
        timeUpdated   = optStringOrDefault(json, "timeUpdated", "");
        timePublished = optStringOrDefault(json, "timePublished", "");
        // Long.valueOf accepts only a plain decimal number: "1500" gives 1500, while "" or "abc"
        // throws NumberFormatException and the timestamp becomes 0.
        try {
            publishedTimestamp = Long.valueOf(timePublished);
        } catch (NumberFormatException e) {
            publishedTimestamp = 0;
        }

        return this;
    }

    public final String getItemId()
    {
        return itemId;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // The exact class match means a StoreApp never equals a StoreContent, even when all shared
        // fields are identical.
        if (getClass() != obj.getClass())
        {
            return false;
        }

        final StoreItem other = (StoreItem) obj;

        // Each block treats two nulls as equal and otherwise uses String.equals.
        if (itemId == null)
        {
            if (other.itemId != null)
            {
                return false;
            }
        }
        else
        {
            if (!itemId.equals(other.itemId))
            {
                return false;
            }
        }

        if (type == null)
        {
            if (other.type != null)
            {
                return false;
            }
        }
        else
        {
            if (!type.equals(other.type))
            {
                return false;
            }
        }

        if (licenseType == null)
        {
            if (other.licenseType != null)
            {
                return false;
            }
        }
        else
        {
            if (!licenseType.equals(other.licenseType))
            {
                return false;
            }
        }

        if (name == null)
        {
            if (other.name != null)
            {
                return false;
            }
        }
        else
        {
            if (!name.equals(other.name))
            {
                return false;
            }
        }

        if (timeUpdated == null)
        {
            if (other.timeUpdated != null)
            {
                return false;
            }
        }
        else
        {
            if (!timeUpdated.equals(other.timeUpdated))
            {
                return false;
            }
        }

        if (timePublished == null)
        {
            if (other.timePublished != null)
            {
                return false;
            }
        }
        else
        {
            if (!timePublished.equals(other.timePublished))
            {
                return false;
            }
        }

        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result;
        // 31 + h is the same as 31 * 1 + h, the usual seed step; the remaining fields are folded
        // in with the same multiplier.
        result = prime + ((itemId == null) ? 0 : itemId.hashCode());
        result = prime * result + ((licenseType == null) ? 0 : licenseType.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + ((timeUpdated == null) ? 0 : timeUpdated.hashCode());
        result = prime * result + ((timePublished == null) ? 0 : timePublished.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Only the id and name appear in the text.
        return "Id: " + itemId + " Name: " + name;
    }

    public final boolean isSubscription() {
        // Calling equals on the literal means a null licenseType gives false rather than throwing.
        return "SUBSCRIPTION".equals(licenseType);
    }

}
