// Stands in for the renamed libphonenumber PhoneNumberUtil: a() gives it, a(number, region) and
// a(number, region, keepRawInput, into) parse (with com.google.i18n.phonenumbers.PhoneNumberUtil).
package com.garraro.b.a;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public final class h {
    private static h instance;
    private final PhoneNumberUtil util;

    private h(PhoneNumberUtil util) {
        this.util = util;
    }

    public static synchronized h a() {
        if (instance == null) {
            instance = new h(PhoneNumberUtil.getInstance());
        }
        return instance;
    }

    public final m a(String numberToParse, String defaultRegion) throws f_2 {
        m number = new m();
        a(numberToParse, defaultRegion, false, number);
        return number;
    }

    public final void a(String numberToParse, String defaultRegion, boolean keepRawInput, m into) throws f_2 {
        Phonenumber.PhoneNumber parsed = new Phonenumber.PhoneNumber();
        String region = defaultRegion == null ? null : defaultRegion.toUpperCase(java.util.Locale.ROOT);
        try {
            if (keepRawInput) {
                parsed = util.parseAndKeepRawInput(numberToParse, region);
            } else {
                util.parse(numberToParse, region, parsed);
            }
        } catch (NumberParseException e) {
            throw new f_2(e);
        }
        into.set(parsed);
    }
}
