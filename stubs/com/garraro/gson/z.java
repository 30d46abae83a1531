// Stands in for the renamed Gson JsonParser: a(reader) parses JSON text (with
// com.google.gson.JsonParser); g() on the result gives it as an object.
package com.garraro.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;

public final class z {
    public z() {
    }

    public final Element a(Reader reader) {
        return new Element(JsonParser.parseReader(reader));
    }

    /** A parsed JSON value. */
    public static final class Element {
        private final JsonElement element;

        Element(JsonElement element) {
            this.element = element;
        }

        /** The value as a JSON object; throws IllegalStateException when it is none. */
        public final x g() {
            return new x(element.getAsJsonObject());
        }
    }
}
