/*
 * Pairs a store app with an optional local file path and a label, and resolves which image URI to
 * show. Value equality over all three fields lets instances be compared or used as keys in hashed
 * collections.
 */
package com.melralin.o.model;

/**
 * Class which represent an item image.
 */
public final class ItemImage
{
    public StoreApp item;

    /**
     * Local file path.
     */
    private String localPath;

    public String label;

    /**
     * None of the arguments is checked; getImageUri needs item to be non-null whenever localPath
     * is null.
     */
    public ItemImage(StoreApp item, String localPath, String label)
    {
        this.item = item;
        this.localPath = localPath;
        this.label = label;
    }

    /**
     * Gets the image uri.
     *
     * @return the image uri
     */
    public final String getImageUri()
    {
        String imageUri;
        if (localPath == null)
        {
            imageUri = item.iconUrl;
        }
        else
        {
            imageUri = "file://" + localPath;
        }
        return imageUri;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public final int hashCode()
    {
        // Folds the hashes of the same three fields that equals compares, with null fields
        // contributing 0. Objects that are equal therefore always hash equally.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((localPath == null) ? 0 : localPath.hashCode());
        result = prime * result + ((label == null) ? 0 : label.hashCode());
        result = prime * result + ((item == null) ? 0 : item.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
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
        // Requires the exact same runtime class rather than using instanceof.
        if (getClass() != obj.getClass())
        {
            return false;
        }

        final ItemImage other = (ItemImage) obj;

        // Two null paths count as equal; the same null-safe rule applies to label and item below.
        if (localPath == null)
        {
            if (other.localPath != null)
            {
                return false;
            }
        }
        else
        {
            if (!localPath.equals(other.localPath))
            {
                return false;
            }
        }

        if (label == null)
        {
            if (other.label != null)
            {
                return false;
            }
        }
        else
        {
            if (!label.equals(other.label))
            {
                return false;
            }
        }

        if (item == null)
        {
            if (other.item != null)
            {
                return false;
            }
        }
        else
        {
            // Item comparison goes through StoreApp.equals, which checks the shared StoreItem
            // fields plus the icon URL and sub-SKUs.
            if (!item.equals(other.item))
            {
                return false;
            }
        }

        return true;
    }
}
