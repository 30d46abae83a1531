package com.melralin;

/**
 * The sign-in (IDS) error state: NoError while there is none; any code not known here reads as
 * UnknownError.
 */
public enum NetworkErrorCode {
    NoError(0),
    UnknownError(-1);

    public final int code;

    NetworkErrorCode(final int code) {
        this.code = code;
    }

    public static NetworkErrorCode fromCode(final int code) {
        for (final NetworkErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UnknownError;
    }
}
