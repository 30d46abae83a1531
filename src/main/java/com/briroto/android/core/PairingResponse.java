/*
 * Collects the pairing reply's fields through streaming JSON callbacks.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;

final class PairingResponse extends ApiResult {
    public String type;
    public String code;
    public long expires;

    public PairingResponse() {
    }

    /**
     * Matches keys at any nesting level, so a nested member with the same name overwrites the
     * top-level value; unknown keys are ignored.
     */
    @Override
    public final boolean value(int level, JsonValueReader reader) {
        if (key.equals("result")) {
            result = reader.readStringCopy(true);
        } else if (key.equals("type")) {
            type = reader.readStringCopy(true);
        } else if (key.equals("code")) {
            code = reader.readStringCopy(true);
        } else if (key.equals("expires")) {
            expires = reader.getLongValue();
        } else if (key.equals("time")) {
            time = reader.getLongValue();
        } else if (key.equals("error")) {
            error = reader.readStringCopy(true);
        } else if (key.equals("error_detail")) {
            errorDetail = reader.readStringCopy(true);
        }
        return true;
    }

    /**
     * Pops this parser from the listener when the top-level object ends.
     */
    @Override
    public final boolean endObject(int level) {
        if (1 == level) {
            listener.pop();
        }
        return true;
    }
}
