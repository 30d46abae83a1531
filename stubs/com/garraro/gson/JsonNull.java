// Stands in for the renamed Gson JsonNull: the JSON null value.
package com.garraro.gson;

public final class JsonNull {
    public static final JsonNull INSTANCE = new JsonNull();

    private JsonNull() {
    }

    @Override
    public String toString() {
        return "null";
    }
}
