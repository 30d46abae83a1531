// Stands in for the renamed Gson JsonObject; holds a com.google.gson.JsonObject, which the
// stand-in Gson writes in its place.
package com.garraro.gson;

import com.google.gson.JsonObject;

public final class x {
    final JsonObject object;

    x(JsonObject object) {
        this.object = object;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof x && object.equals(((x) other).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
