/*
 * Keyed and indexed tree of values whose child nodes are Documents themselves. Scalars go in and
 * out by key through typed put and get methods, and children are reached by key or by position.
 * The default methods are short aliases that forward unchanged to the abstract members, so an
 * implementation only supplies the abstract ones. Because Document extends Filter, every document
 * is also a Marker.
 */
package com.briroto.android.common;

import java.util.Enumeration;

public interface Document extends Filter
{
    public int size();
    public Document getObjectAt(int n);
    public Document getObject(String key);
    public void putObjectAt(int n, Document dict);
    public void merge(Document dict);
    public void putDouble(String key, double value);
    public void putLong(String key, long value);
    public void putObject(String key, Document dict);
    public void putString(String key, String value);
    public void putBoolean(String key, boolean value);
    public void setFlag(boolean flag);
    public double getDouble(String key);
    public String keyAt(int n);
    public void mergeFrom(Document dict);
    public boolean isObject();
    public int length();
    public long getLong(String key);
    public void removeAt(int n);
    public Document copyDocument();
    public boolean hasKey(String key);
    public double getTimestamp();
    public String getString(String key);
    public long getCreated();
    public boolean getBoolean(String key);
    public void removeKey(String key);
    public boolean isClosed();
    public String toJson();
    public void parseJson(String json);
    public Enumeration<String> keys();

    /**
     * Java picks the overload from the static argument type, so put(key, 5) widens the int to long
     * and reaches putLong, while put(key, 5.0) reaches putDouble.
     */
    public default void put(String key, long value) { putLong(key, value); }
    public default void put(String key, double value) { putDouble(key, value); }
    public default void put(String key, String value) { putString(key, value); }
    public default void put(String key, boolean value) { putBoolean(key, value); }
    public default void put(String key, Document value) { putObject(key, value); }
    /**
     * Both get overloads return child Documents; scalar values still need getLong, getDouble,
     * getString or getBoolean.
     */
    public default Document get(int n) { return getObjectAt(n); }
    public default Document get(String key) { return getObject(key); }
    public default Document getDocument(String key) { return getObject(key); }
    public default void insert(int n, Document dict) { putObjectAt(n, dict); }
    /**
     * Appends by inserting at index size(), so on an empty document the child lands at index 0.
     */
    public default void add(Document dict) { putObjectAt(size(), dict); }
    public default void remove(int n) { removeAt(n); }
    public default Document copy() { return copyDocument(); }

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default <R> R getData() { return null; }
    // briroto-gen end
}
