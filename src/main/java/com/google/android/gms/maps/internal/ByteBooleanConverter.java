package com.google.android.gms.maps.internal;

/**
 * Three-state encoding lets a Boolean, null included, travel as one byte. toBoolean(toByte(x))
 * returns x for null, false and true.
 */
public final class ByteBooleanConverter {

    // null is encoded as -1, false as 0, true as 1
    public static byte toByte(Boolean value) {
        byte encoded = -1;
        if(value != null) {
            if(value.booleanValue()) {
                encoded = 1;
            } else {
                encoded = 0;
            }
        }

        return encoded;
    }

    // any byte other than 0 or 1 decodes to null
    public static Boolean toBoolean(byte value) {
        Boolean decoded;
        switch(value) {
            case 0:
                decoded = Boolean.FALSE;
                break;
            case 1:
                decoded = Boolean.TRUE;
                break;
            default:
                decoded = null;
        }

        return decoded;
    }
}
