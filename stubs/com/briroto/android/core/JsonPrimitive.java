// Stands in for com.briroto.android.core.JsonPrimitive, a class of the location-sharing SDK that the first commit
// lacks: a Primitive over the SDK's own JSON document, DataValue (type 1 array, 2 object).
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.lib.Primitive;

public class JsonPrimitive implements Primitive {
    private final DataValue value;

    public JsonPrimitive(int type) {
        this.value = new DataValue(type);
    }

    public JsonPrimitive() {
        this(2);
    }

    /** A Primitive over a document the SDK already holds (its documents are DataValues). */
    public JsonPrimitive(Document document) {
        this.value = (DataValue) document;
    }

    private static Document toDocument(Object item) {
        return (item instanceof Primitive) ? ((Primitive) item).toDocument() : (Document) item;
    }

    @Override public void append(Object item) { value.putObjectAt(value.length(), toDocument(item)); }
    // DataValue keeps a boolean scalar in isClosed() and reads a hash member's boolean through hasKey(key).
    @Override public boolean getBool() { return value.isClosed(); }
    @Override public boolean getBoolean(String key) { return value.hasKey(key); }
    @Override public long getLong(String key) { return value.getLong(key); }
    @Override public String getString(String key) { return value.getString(key); }
    @Override public int length() { return value.length(); }
    @Override public void putBoolean(String key, boolean flag) { value.putBoolean(key, flag); }
    @Override public void putDouble(String key, double number) { value.putDouble(key, number); }
    @Override public void putLong(String key, long number) { value.putLong(key, number); }
    @Override public void putObject(String key, Object item) { value.putObject(key, toDocument(item)); }
    @Override public void putString(String key, String text) { value.putString(key, text); }
    @Override public Document toDocument() { return value; }
}
