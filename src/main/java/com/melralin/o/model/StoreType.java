/*
 * Maps a store code to a constant: anything other than exactly "GOOG" or "AMZN" becomes UNKW, and
 * a null code throws NullPointerException.
 */
package com.melralin.o.model;

public enum StoreType {
    UNKW,
    GOOG,
    AMZN;

    public static StoreType fromCode(String value) {
        return value.equals(GOOG.toString()) ? GOOG :
            value.equals(AMZN.toString()) ? AMZN : UNKW;
    }
}
