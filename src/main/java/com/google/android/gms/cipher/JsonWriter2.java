/*
 * Writes a String map as a flat JSON object onto a StringBuilder, in the map's iteration order;
 * keys and values are written as they are, without escaping.
 */
package com.google.android.gms.cipher;

import java.util.HashMap;
import java.util.Iterator;

public final class JsonWriter2 {
    public static void appendMapAsJson(StringBuilder stringBuilder, HashMap<String, String> map) {
        stringBuilder.append("{");
        boolean firstTime = true;
        Iterator name = map.keySet().iterator();

        while (name.hasNext()) {
            String name1 = (String) name.next();
            // A comma goes before every entry except the first; an empty map gives {}.
            if (!firstTime) {
                stringBuilder.append(",");
            } else {
                firstTime = false;
            }

            String val = map.get(name1);
            stringBuilder.append("\"").append(name1).append("\":");
            // null values are written as the bare token null.
            if (val == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append("\"").append(val).append("\"");
            }
        }

        stringBuilder.append("}");
    }
}
