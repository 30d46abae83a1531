package com.melralin.ads;

/**
 * Ad Provider type enumeration.
 */
public enum AdProviderType
{
    /** AdMob Native Ads. */
    ADMOBNATIVE("admobNative"),

    /** Banner ad from AdMob with specific size. */
    ADMOBBANNERSIZE("admobBannerSize"),

    /** Server side waterfall. */
    SERVERWATERFALL("serverWaterfall"),
    
    /** Facebook Native Ads. */
    FACEBOOKNATIVE("facebookNative"),
    
    /** Unspecified. */
    UNSPECIFIED("");

    // ///////////////////////////////////////////////////////////////////////
    // Implementation
    // ///////////////////////////////////////////////////////////////////////
    
    /* Value */
    
    private final String value;

    /**
     * Constructor
     * 
     * @param theValue
     *            The value.
     */
    private AdProviderType(String theValue)
    {
        this.value = theValue;
    }

    /**
     * Creates enum instance from value.
     * 
     * @param value
     *            The value to convert from.
     * @return The enum instance for value, or UNSPECIFIED if invalid.
     */
    public static AdProviderType fromValue(final String value)
    {
        // Matching is exact and case-sensitive against each wire value; null or any unknown string
        // falls through to UNSPECIFIED.
        if (ADMOBNATIVE.toString().equals(value))
        {
            return ADMOBNATIVE;
        }

        if (ADMOBBANNERSIZE.toString().equals(value))
        {
            return ADMOBBANNERSIZE;
        }

        if (SERVERWATERFALL.toString().equals(value))
        {
            return SERVERWATERFALL;
        }
        
        if (FACEBOOKNATIVE.toString().equals(value))
        {
        	return FACEBOOKNATIVE;
        }
        
        return UNSPECIFIED;
    }

    /**
     * Returns the wire value, not the constant name, and fromValue relies on this.
     */
    @Override
    public final String toString()
    {
        return this.value;
    }
}
