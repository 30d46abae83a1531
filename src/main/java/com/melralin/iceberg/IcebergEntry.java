/*
 * Holds one lookup result: a key, its pins and a registration id, each defaulting to empty.
 * toString renders them unquoted as {email:x,regId:y,pins:[a,b]}.
 */
package com.melralin.iceberg;

import java.util.ArrayList;
import java.util.List;

public final class IcebergEntry {
    public String email = "";
    public List<String> pins = new ArrayList<>();
    public String regId = "";

    @Override
    public final String toString() {
        final StringBuilder b = new StringBuilder();
        b.append('{');
        b.append("email:").append(email).append(',');
        b.append("regId:").append(regId).append(',');
        b.append("pins:[");
        for (int i = 0; i < pins.size(); ++i) {
            if (i == 0) b.append(pins.get(0));
            else b.append(',').append(pins.get(i));
        }
        b.append(']');
        b.append('}');
        return b.toString();
    }
}
