/*
 * Store item for installable or purchasable content. parse fills the shared StoreItem fields, then
 * display text, install and open URLs, a nested vendor and attribution, the sub-SKU list and the
 * collection ids. populate and fromJson both call parse. Equality and hashing compare the string
 * fields plus vendor and attribution, but leave out subSkus and collections. getFirstCollection
 * returns the first collection id, or null when there is none.
 */
package com.melralin.o.model;

import java.util.List;

import org.json.JSONObject;

public final class StoreContent extends StoreItem
{
    private String iconUrl;
    public String imageUrl;
    public String description;
    private String bangoContentId;
    public String buttonLabel;
    private String legalDisclaimer;
    public String installationUrl;
    public String invocationUrl;
    public String openUrlIn;
    public Vendor vendor;
    public Attribution attribution;
    public List<SubSku> subSkus;
    private List<String> collections;
    private String sku;

    @Override
    public final StoreItem populate(final JSONObject json)
    {
        return parse(json);
    }

    @Override
    public final JsonModel fromJson(final JSONObject json)
    {
        return parse(json);
    }

    public final StoreContent parse(final JSONObject json)
    {
        // On null input no field is touched, so a fresh instance keeps every field null;
        // getFirstCollection tolerates this.
        if (json != null)
        {
            // Call the super populate() to get all the common elements
            super.populate(json);

            // String
            sku = optStringOrDefault(json, "sku","");
            iconUrl = optStringOrDefault(json, "iconUrl", "");
            imageUrl = optStringOrDefault(json, "imageUrl", "");
            description = optStringOrDefault(json, "description", "");
            bangoContentId = optStringOrDefault(json, "bangoContentId", "");
            buttonLabel = optStringOrDefault(json, "buttonLabel", "");
            legalDisclaimer = optStringOrDefault(json, "legalDisclaimer", "");

            // Install/Opening the Store Content
            installationUrl = optStringOrDefault(json, "installationUrl", "");
            invocationUrl = optStringOrDefault(json, "invocationUrl", "");
            openUrlIn = optStringOrDefault(json, "openUrlIn", "");

            // Type: Vendor
            vendor = new Vendor().parse(json.optJSONObject("vendor"));

            // Type: Attribution
            attribution = new Attribution().parse(json.optJSONObject("attribution"));

            // Type: SubSku array
            subSkus = parseList(SubSku.class, "subSkus", json);

            // Type: String array
            collections = parseStringList("collections", json);
        }
        return this;
    }

    public final String getFirstCollection() {
        // Null when parse never ran with an object or when the array was empty; for example,
        // ["a","b"] gives "a".
        String firstCollection = null;
        if (collections != null && !collections.isEmpty()) {
            firstCollection = collections.get(0);
        }
        return firstCollection;
    }

    /**
     * Empty string when the JSON had no sku, and null when parse was never given an object.
     */
    public final String getSku() {
        return sku;
    }

    @Override
    public final int hashCode()
    {
        final int prime = 31;
        // Starts from StoreItem's hash and folds in the same fields equals compares, so equal
        // objects hash equally. subSkus and collections are left out of both methods.
        int result = super.hashCode();
        result = prime * result + ((sku == null) ? 0 : sku.hashCode());
        result = prime * result + ((iconUrl == null) ? 0 : iconUrl.hashCode());
        result = prime * result + ((imageUrl == null) ? 0 : imageUrl.hashCode());
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((bangoContentId == null) ? 0 : bangoContentId.hashCode());
        result = prime * result + ((buttonLabel == null) ? 0 : buttonLabel.hashCode());
        result = prime * result + ((legalDisclaimer == null) ? 0 : legalDisclaimer.hashCode());
        result = prime * result + ((installationUrl == null) ? 0 : installationUrl.hashCode());
        result = prime * result + ((invocationUrl == null) ? 0 : invocationUrl.hashCode());
        result = prime * result + ((openUrlIn == null) ? 0 : openUrlIn.hashCode());
        // Vendor and Attribution inherit Object's hashCode and equals, so these two fields
        // contribute by reference rather than by content.
        result = prime * result + ((vendor == null) ? 0 : vendor.hashCode());
        result = prime * result + ((attribution == null) ? 0 : attribution.hashCode());
        return result;
    }

    @Override
    public final boolean equals(final Object obj)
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
        // super.equals already checks the class and the shared fields; the checks above it only
        // short-circuit.
        if (!super.equals(obj))
        {
            return false;
        }

        final StoreContent other = (StoreContent) obj;

        // Each block below uses the same null-safe rule: two nulls match, and otherwise the
        // field's equals decides.
        if (sku == null)
        {
            if (other.sku != null)
            {
                return false;
            }
        }
        else
        {
            if (!sku.equals(other.sku))
            {
                return false;
            }
        }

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

        if (imageUrl == null)
        {
            if (other.imageUrl != null)
            {
                return false;
            }
        }
        else
        {
            if (!imageUrl.equals(other.imageUrl))
            {
                return false;
            }
        }

        if (description == null)
        {
            if (other.description != null)
            {
                return false;
            }
        }
        else
        {
            if (!description.equals(other.description))
            {
                return false;
            }
        }

        if (bangoContentId == null)
        {
            if (other.bangoContentId != null)
            {
                return false;
            }
        }
        else
        {
            if (!bangoContentId.equals(other.bangoContentId))
            {
                return false;
            }
        }

        if (buttonLabel == null)
        {
            if (other.buttonLabel != null)
            {
                return false;
            }
        }
        else
        {
            if (!buttonLabel.equals(other.buttonLabel))
            {
                return false;
            }
        }

        if (legalDisclaimer == null)
        {
            if (other.legalDisclaimer != null)
            {
                return false;
            }
        }
        else
        {
            if (!legalDisclaimer.equals(other.legalDisclaimer))
            {
                return false;
            }
        }

        if (installationUrl == null)
        {
            if (other.installationUrl != null)
            {
                return false;
            }
        }
        else
        {
            if (!installationUrl.equals(other.installationUrl))
            {
                return false;
            }
        }

        if (invocationUrl == null)
        {
            if (other.invocationUrl != null)
            {
                return false;
            }
        }
        else
        {
            if (!invocationUrl.equals(other.invocationUrl))
            {
                return false;
            }
        }

        if (openUrlIn == null)
        {
            if (other.openUrlIn != null)
            {
                return false;
            }
        }
        else
        {
            if (!openUrlIn.equals(other.openUrlIn))
            {
                return false;
            }
        }

        // This comparison and the attribution one use reference equality, because neither Vendor
        // nor Attribution overrides equals.
        if (vendor == null)
        {
            if (other.vendor != null)
            {
                return false;
            }
        }
        else
        {
            if (!vendor.equals(other.vendor))
            {
                return false;
            }
        }

        if (attribution == null)
        {
            if (other.attribution != null)
            {
                return false;
            }
        }
        else
        {
            if (!attribution.equals(other.attribution))
            {
                return false;
            }
        }

        return true;
    }
}
