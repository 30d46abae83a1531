/*
 * Represents one phone entry of a contact together with a comparable form of it. The constructor
 * derives normalizedNumber by running formatNumber on the label and, if that yields nothing, on
 * the letters and digits of the raw number. formatNumber parses with libphonenumber, retrying with
 * a leading plus and then with the SIM's country before falling back to an empty string. The
 * static finders pick the first mobile or non-mobile entry from a list by its type code.
 */
package com.melralin.iceberg;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ContactNumber {
    public final int type;
    public final String number;
    public final String label;
    public final String normalizedNumber;

    /**
     * Type codes 2 and 17 count as mobile; every other code, including 0, is non-mobile.
     */
    private static boolean isMobileType(final int n) {
        return n == 2 || n == 17;
    }

    public ContactNumber(final int type, final String number, final String label) {
        this.type = type;
        this.number = number;
        // label becomes "" when empty, so it is never null; normalizedNumber is never null either
        // because formatNumber always returns a string, which lets equals call their equals
        // methods directly.
        this.label = (TextUtils.isEmpty(label) ? "" : label);
        String formatNumber = "";
        if (!TextUtils.isEmpty(this.label)) {
            formatNumber = formatNumber(this.label);
        }
        if (TextUtils.isEmpty(formatNumber) && !TextUtils.isEmpty(this.number)) {
            // Stripping every character but letters and digits also drops a leading plus: "+44 20
            // 7946 0958" becomes "442079460958", which fails to parse without a region and is
            // parsed again as "+442079460958", giving "44-2079460958".
            formatNumber = formatNumber(this.number.replaceAll("[^a-zA-Z0-9]", ""));
        }
        this.normalizedNumber = formatNumber;
    }

    @Override
    public final int hashCode() {
        // Combines type, number, label and normalizedNumber in that order with factor 31; a null
        // field contributes 0.
        final int type = this.type;
        final String number = this.number;
        int emptyHash = 0;
        int numberHash;
        if (number == null) {
            numberHash = 0;
        }
        else {
            numberHash = number.hashCode();
        }
        final int typeAndNumber = (type + 31) * 31 + numberHash;
        int labelHash;
        if (this.label == null) {
            labelHash = emptyHash;
        }
        else {
            labelHash = this.label.hashCode();
        }
        final int prefix = (typeAndNumber * 31 + labelHash) * 31;
        int normalizedHash;
        if (this.normalizedNumber != null) {
            normalizedHash = this.normalizedNumber.hashCode();
        }
        else {
            normalizedHash = emptyHash;
        }
        return prefix + normalizedHash;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final com.melralin.iceberg.ContactNumber contactNumber = (com.melralin.iceberg.ContactNumber)o;
        // number may be null and is compared with TextUtils.equals, which treats two nulls as
        // equal.
        if (this.type != contactNumber.type || !TextUtils.equals(this.number, contactNumber.number) || !this.label.equals(contactNumber.label) || !this.normalizedNumber.equals(contactNumber.normalizedNumber)) {
            result = false;
        }
        return result;
    }

    /**
     * Returns the first entry in list order whose type is not mobile; a null list, an empty list
     * or a list holding only mobile entries gives null.
     */
    public static com.melralin.iceberg.ContactNumber findNonMobile(final List<com.melralin.iceberg.ContactNumber> list) {
        com.melralin.iceberg.ContactNumber value = null;
        if (list != null) {
            final Iterator<com.melralin.iceberg.ContactNumber> iterator = list.iterator();
            while (iterator.hasNext()) {
                value = iterator.next();
                if (!isMobileType(value.type)) {
                    return value;
                }
            }
            value = null;
        }
        return value;
    }

    /**
     * Mirror of findNonMobile: the first mobile entry, or null when none is found or the list is
     * null.
     */
    public static com.melralin.iceberg.ContactNumber findMobile(final List<com.melralin.iceberg.ContactNumber> list) {
        com.melralin.iceberg.ContactNumber value = null;
        if (list != null) {
            final Iterator<com.melralin.iceberg.ContactNumber> iterator = list.iterator();
            while (iterator.hasNext()) {
                value = iterator.next();
                if (isMobileType(value.type)) {
                    return value;
                }
            }
            value = null;
        }
        return value;
    }

    // Returns "<country code>-<national number>", or "" when the number cannot be parsed
    private static String formatNumber(final String s) {
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber;
        try {
            phoneNumber = phoneUtil.parse(s, "");
        }
        catch (NumberParseException parseError) {
            // Parsing with an empty region fails with INVALID_COUNTRY_CODE when the text has no
            // leading plus; only that error is retried, and every other error yields "" at once.
            if (parseError.getErrorType() != NumberParseException.ErrorType.INVALID_COUNTRY_CODE) {
                BbmLog.logWarning("The number is not valid");
                return "";
            }
            // Strings starting with # or * are not retried and give "".
            if (s.startsWith("#") || s.startsWith("*")) {
                return "";
            }
            final TelephonyManager telephonyManager = (TelephonyManager)Alaskaki.getInstance().getSystemService("phone");
            // Retry as an international number, then with the SIM's country
            try {
                phoneNumber = phoneUtil.parse("+" + s, "");
            }
            catch (NumberParseException plusError) {
                try {
                    // The SIM country is upper-cased with Locale.ROOT because the library expects
                    // upper-case region codes; a null value is passed on as null.
                    final String simCountryIso = telephonyManager.getSimCountryIso();
                    phoneNumber = new Phonenumber.PhoneNumber();
                    phoneUtil.parseAndKeepRawInput(s, simCountryIso == null ? null : simCountryIso.toUpperCase(Locale.ROOT), phoneNumber);
                }
                catch (NumberParseException simError) {
                    BbmLog.logWarning("Could not parse: " + simError.getErrorType());
                    phoneNumber = null;
                }
            }
        }
        if (phoneNumber != null) {
            final boolean hasCountryCode = phoneNumber.hasCountryCode();
            final boolean hasNationalNumber = phoneNumber.hasNationalNumber();
            String string;
            if (hasCountryCode) {
                string = Integer.toString(phoneNumber.getCountryCode());
            }
            else {
                string = "";
            }
            String string2;
            if (hasNationalNumber) {
                string2 = Long.toString(phoneNumber.getNationalNumber());
            }
            else {
                string2 = "";
            }
            if (hasCountryCode && hasNationalNumber) {
                return string + "-" + string2;
            }
            // With only a national number, the prefix is the SIM's country ISO string as returned,
            // not a numeric calling code.
            if (hasNationalNumber && Alaskaki.getInstance() != null) {
                return ((TelephonyManager)Alaskaki.getInstance().getSystemService("phone")).getSimCountryIso() + "-" + string2;
            }
        }
        else {
            BbmLog.logWarning("The phone number is not valid");
        }
        return "";
    }
}
