// Stands in for the renamed libphonenumber PhoneNumber: a tells whether b (the calling code) is
// set, c whether d (the national number) is set.
package com.garraro.b.a;

public final class m {
    public boolean a;
    public int b;
    public boolean c;
    public long d;

    public m() {
    }

    final void set(com.google.i18n.phonenumbers.Phonenumber.PhoneNumber number) {
        a = number.hasCountryCode();
        b = number.getCountryCode();
        c = number.hasNationalNumber();
        d = number.getNationalNumber();
    }
}
