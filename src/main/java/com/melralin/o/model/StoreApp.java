/*
 * Store item for apps. It fills the shared StoreItem fields, then the icon URL, the invocation URL
 * and the sub-SKU list, and it supplies the preference keys used for app splat tracking. Equality
 * and hashing extend StoreItem's with the icon URL and sub-SKUs but leave out invocationUrl.
 */
package com.melralin.o.model;

import java.util.List;

import org.json.JSONObject;

public class StoreApp extends SplatItem
{
    public String iconUrl;
    public String invocationUrl;
    private List<SubSku> subSkus;

    @Override
    public final StoreItem populate(final JSONObject json)
    {
        // populate and fromJson both route to parseApp, so either entry point fills the same
        // fields.
        return parseApp(json);
    }

    @Override
    public final JsonModel fromJson(final JSONObject json)
    {
        return parseApp(json);
    }

    public final StoreApp parseApp(final JSONObject json)
    {
        // Call the super populate() to get all the common elements
        super.populate(json);

        // String
        iconUrl = optStringOrDefault(json, "iconUrl", "");

        // And some App specific things
        invocationUrl = optStringOrDefault(json, "invocationUrl", "");
        // type is never null here, because super.populate defaults it to "". The nested
        // "invocation" object is read only for advanced web apps with an empty top-level URL. A
        // missing nested object still gives "", because optStringOrDefault accepts null.
        if (json != null && type.equals(ItemType.ADVANCED_WEB.toString()) && invocationUrl.isEmpty())
        {
            invocationUrl = optStringOrDefault(json.optJSONObject("invocation"), "url", "");
        }

        // Type: SubSku array
        subSkus = parseList(SubSku.class, "subSkus", json);

        return this;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Starts from StoreItem's hash so that objects equal under the extended equals also hash
        // equally.
        int result = super.hashCode();
        result = prime * result + ((iconUrl == null) ? 0 : iconUrl.hashCode());
        result = prime * result + ((subSkus == null) ? 0 : subSkus.hashCode());
        return result;
    }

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
        if (getClass() != obj.getClass())
        {
            return false;
        }
        // super.equals repeats the identity, null and class checks and then compares the shared
        // fields.
        if (!super.equals(obj))
        {
            return false;
        }
        final StoreApp other = (StoreApp) obj;
        if (iconUrl == null)
        {
            if (other.iconUrl != null)
            {
                return false;
            }
        }
        else
        {
            if (!iconUrl.equals(other.iconUrl))
            {
                return false;
            }
        }
        if (subSkus == null)
        {
            if (other.subSkus != null)
            {
                return false;
            }
        }
        else
        {
            if (!subSkus.equals(other.subSkus))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    protected final String getPendingSplatKey() {
        // These set names key values persisted in shared preferences, so changing them orphans
        // existing pending and cleared entries.
        return "apps_to_splat";
    }

    @Override
    protected final String getClearedSplatKey() {
        return "apps_splat_cleared";
    }
}
