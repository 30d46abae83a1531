// Stands in for the renamed libphonenumber PhoneMetadata: the calling code of a region ("001" for
// the non-geographic entities).
package com.garraro.i18n.phonenumbers.metadata;

public final class PhoneMetadata {
    public final int countryCode_;
    public final String regionCode;

    public PhoneMetadata(int countryCode, String regionCode) {
        this.countryCode_ = countryCode;
        this.regionCode = regionCode;
    }
}
