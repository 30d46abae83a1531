// Stands in for the renamed libphonenumber PhoneNumberUtil; parses and checks numbers with
// com.google.i18n.phonenumbers.PhoneNumberUtil. It stays for the members that the library keeps
// private (the region map, the logger, the metadata look-ups and the number type helper);
// numbers, parse errors and number types are the library's own.
package com.garraro.i18n.phonenumbers;

import com.garraro.i18n.phonenumbers.metadata.PhoneMetadata;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public final class PhoneNumberUtil {
    private static final String REGION_CODE_FOR_NON_GEO_ENTITY = "001";
    public static final Logger logger = Logger.getLogger(PhoneNumberUtil.class.getName());
    private static PhoneNumberUtil instance;

    /** The regions that share each calling code, main region first. */
    public final Map<Integer, List<String>> countryCallingCodeToRegionCodeMap;
    private final com.google.i18n.phonenumbers.PhoneNumberUtil util;

    private PhoneNumberUtil(com.google.i18n.phonenumbers.PhoneNumberUtil util) {
        this.util = util;
        Map<Integer, List<String>> map = new HashMap<>();
        for (Integer code : util.getSupportedCallingCodes()) {
            map.put(code, Collections.unmodifiableList(util.getRegionCodesForCountryCode(code)));
        }
        this.countryCallingCodeToRegionCodeMap = Collections.unmodifiableMap(map);
    }

    public static synchronized PhoneNumberUtil getInstance() {
        if (instance == null) {
            instance = new PhoneNumberUtil(com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance());
        }
        return instance;
    }

    public final PhoneNumber parse(String numberToParse, String defaultRegion) throws NumberParseException {
        return util.parse(numberToParse, defaultRegion);
    }

    public static String getNationalSignificantNumber(PhoneNumber number) {
        return com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getNationalSignificantNumber(number);
    }

    /** The first of the regions for which the number is valid, or null. */
    public final String getRegionCodeForNumberFromRegionList(PhoneNumber number, List<String> regionCodes) {
        for (String regionCode : regionCodes) {
            if (util.isValidNumberForRegion(number, regionCode)) {
                return regionCode;
            }
        }
        return null;
    }

    public final PhoneMetadata getMetadataForRegion(String regionCode) {
        if (regionCode == null || !util.getSupportedRegions().contains(regionCode)) {
            return null;
        }
        return new PhoneMetadata(util.getCountryCodeForRegion(regionCode), regionCode);
    }

    public final PhoneMetadata getMetadataForRegionOrCallingCode(int countryCallingCode, String regionCode) {
        if (REGION_CODE_FOR_NON_GEO_ENTITY.equals(regionCode)) {
            return util.getSupportedGlobalNetworkCallingCodes().contains(countryCallingCode)
                    ? new PhoneMetadata(countryCallingCode, REGION_CODE_FOR_NON_GEO_ENTITY) : null;
        }
        return getMetadataForRegion(regionCode);
    }

    /** The type of the national number under the given metadata; UNKNOWN when it fits none. */
    public final PhoneNumberType getNumberTypeHelper(String nationalNumber, PhoneMetadata metadata) {
        PhoneNumber number = new PhoneNumber();
        number.setCountryCode(metadata.countryCode_);
        int leadingZeros = 0;
        while (leadingZeros < nationalNumber.length() - 1 && nationalNumber.charAt(leadingZeros) == '0') {
            leadingZeros++;
        }
        if (leadingZeros > 0) {
            number.setItalianLeadingZero(true);
            number.setNumberOfLeadingZeros(leadingZeros);
        }
        try {
            number.setNationalNumber(Long.parseLong(nationalNumber));
        } catch (NumberFormatException e) {
            return PhoneNumberType.UNKNOWN;
        }
        if (!REGION_CODE_FOR_NON_GEO_ENTITY.equals(metadata.regionCode)
                && !util.isValidNumberForRegion(number, metadata.regionCode)) {
            return PhoneNumberType.UNKNOWN;
        }
        return util.getNumberType(number);
    }
}
