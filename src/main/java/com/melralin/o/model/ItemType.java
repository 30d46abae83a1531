package com.melralin.o.model;

/**
 * The enum Type.
 */
public enum ItemType
{
    /**
     * APP - a Store app
     */
    APP("APP"),
    /**
     * WEB - a Store web app
     */
    WEB("WEB"),
    /**
     * SUBSCRIPTION - a subscription
     */
    SUB("SUB"),
    /**
     * ADVANCED_WEB - a Store advanced web app
     */
    ADVANCED_WEB("ADVANCED_WEB"),
    /**
     * COLLECTION - a collection bundle of Store items
     */
    COL("COL"),
    /**
     * STICKERPACK - a bundle of stickers
     */
    STK("STK"),
    /**
     * Unspecified
     */
    UNSPECIFIED("");

    private final String value;

    private ItemType(final String value)
    {
        this.value = value;
    }

    /**
     * From value.
     *
     * @param value the value
     *
     * @return the item type
     */
    public static ItemType fromValue(final String value)
    {
        // Compares against the wire values returned by toString, not the constant names. Null or
        // unknown input gives UNSPECIFIED.
        ItemType status = UNSPECIFIED;
        if (APP.toString().equals(value))
        {
            status = APP;
        }
        else if (WEB.toString().equals(value))
        {
            status = WEB;
        }
        else if (SUB.toString().equals(value))
        {
            status = SUB;
        }
        else if (ADVANCED_WEB.toString().equals(value))
        {
            status = ADVANCED_WEB;
        }
        else if (COL.toString().equals(value))
        {
            status = COL;
        }
        else if (STK.toString().equals(value))
        {
            status = STK;
        }
        return status;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Enum#toString()
     */
    @Override
    public final String toString()
    {
        // Returns the wire value, so UNSPECIFIED prints as "". StoreApp's ADVANCED_WEB check
        // compares against this value.
        return value;
    }
}
