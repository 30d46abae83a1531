// Stands in for the renamed libphonenumber NumberParseException: a is why the number could not be
// parsed.
package com.garraro.b.a;

public final class f_2 extends Exception {
    public final g a;

    f_2(com.google.i18n.phonenumbers.NumberParseException cause) {
        super(cause.getMessage(), cause);
        this.a = g.valueOf(cause.getErrorType().name());
    }

    @Override
    public String toString() {
        return "Error type: " + a + ". " + getMessage();
    }
}
