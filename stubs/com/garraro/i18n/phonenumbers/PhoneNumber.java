// Stands in for the renamed libphonenumber PhoneNumber: calling code and national number of a
// parsed number.
package com.garraro.i18n.phonenumbers;

public final class PhoneNumber {
    public final boolean hasCountryCode;
    public final int countryCode_;
    public final boolean hasNationalNumber;
    public final long nationalNumber_;
    final com.google.i18n.phonenumbers.Phonenumber.PhoneNumber number;

    PhoneNumber(com.google.i18n.phonenumbers.Phonenumber.PhoneNumber number) {
        this.number = number;
        this.hasCountryCode = number.hasCountryCode();
        this.countryCode_ = number.getCountryCode();
        this.hasNationalNumber = number.hasNationalNumber();
        this.nationalNumber_ = number.getNationalNumber();
    }
}
