// Stands in for the renamed libphonenumber NumberParseException.ErrorType.
package com.garraro.b.a;

public enum g {
    INVALID_COUNTRY_CODE,
    NOT_A_NUMBER,
    TOO_SHORT_AFTER_IDD,
    TOO_SHORT_NSN,
    TOO_LONG
}
