// Stands in for the renamed libphonenumber NumberParseException.
package com.garraro.i18n.phonenumbers;

public class NumberParseException extends Exception {
    NumberParseException(com.google.i18n.phonenumbers.NumberParseException cause) {
        super(cause.getMessage(), cause);
    }
}
