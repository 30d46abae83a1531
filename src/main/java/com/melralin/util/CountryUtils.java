package com.melralin.util;

import android.content.Context;

import com.melralin.R;

/**
 * The countries a channel can be located in. Their ISO 3166 codes stand in the same order as the
 * names in R.array.country_names, so a spinner position over those names is an index here.
 */
public final class CountryUtils {

    private static final String[] COUNTRY_CODES = {
            "AD", "AE", "AF", "AG", "AI", "AL", "AM", "AO", "AQ", "AR", "AS", "AT", "AU", "AW",
            "AX", "AZ", "BA", "BB", "BD", "BE", "BF", "BG", "BH", "BI", "BJ", "BL", "BM", "BN",
            "BO", "BQ", "BR", "BS", "BT", "BV", "BW", "BY", "BZ", "CA", "CC", "CD", "CF", "CG",
            "CH", "CI", "CK", "CL", "CM", "CN", "CO", "CR", "CU", "CV", "CW", "CX", "CY", "CZ",
            "DE", "DJ", "DK", "DM", "DO", "DZ", "EC", "EE", "EG", "EH", "ER", "ES", "ET", "FI",
            "FJ", "FK", "FM", "FO", "FR", "GA", "GB", "GD", "GE", "GF", "GG", "GH", "GI", "GL",
            "GM", "GN", "GP", "GQ", "GR", "GS", "GT", "GU", "GW", "GY", "HK", "HM", "HN", "HR",
            "HT", "HU", "ID", "IE", "IL", "IM", "IN", "IO", "IQ", "IR", "IS", "IT", "JE", "JM",
            "JO", "JP", "KE", "KG", "KH", "KI", "KM", "KN", "KP", "KR", "KW", "KY", "KZ", "LA",
            "LB", "LC", "LI", "LK", "LR", "LS", "LT", "LU", "LV", "LY", "MA", "MC", "MD", "ME",
            "MF", "MG", "MH", "MK", "ML", "MM", "MN", "MO", "MP", "MQ", "MR", "MS", "MT", "MU",
            "MV", "MW", "MX", "MY", "MZ", "NA", "NC", "NE", "NF", "NG", "NI", "NL", "NO", "NP",
            "NR", "NU", "NZ", "OM", "PA", "PE", "PF", "PG", "PH", "PK", "PL", "PM", "PN", "PR",
            "PS", "PT", "PW", "PY", "QA", "RE", "RO", "RS", "RU", "RW", "SA", "SB", "SC", "SD",
            "SE", "SG", "SH", "SI", "SJ", "SK", "SL", "SM", "SN", "SO", "SR", "SS", "ST", "SV",
            "SX", "SY", "SZ", "TC", "TD", "TF", "TG", "TH", "TJ", "TK", "TL", "TM", "TN", "TO",
            "TR", "TT", "TV", "TW", "TZ", "UA", "UG", "UM", "US", "UY", "UZ", "VA", "VC", "VE",
            "VG", "VI", "VN", "VU", "WF", "WS", "YE", "YT", "ZA", "ZM", "ZW"
    };

    private CountryUtils() {
    }

    /**
     * The position of the country with the given code (case ignored), or -1 when there is none.
     */
    public static int indexOfCountry(String countryCode) {
        if (countryCode != null) {
            for (int i = 0; i < COUNTRY_CODES.length; i++) {
                if (COUNTRY_CODES[i].equalsIgnoreCase(countryCode)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The code of the country at the given position, or null for a position out of range.
     */
    public static String countryCodeAt(int position) {
        return position >= 0 && position < COUNTRY_CODES.length ? COUNTRY_CODES[position] : null;
    }

    /**
     * The shown name of the country with the given code, or null when there is none.
     */
    public static String getCountryName(Context context, String countryCode) {
        final int index = indexOfCountry(countryCode);
        if (index < 0) {
            return null;
        }
        final String[] names = context.getResources().getStringArray(R.array.country_names);
        return index < names.length ? names[index] : null;
    }
}
