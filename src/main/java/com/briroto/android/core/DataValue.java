/*
 * Holds one dynamically typed value (a list, a string-keyed hash, a double, a long, a boolean, a
 * string or null), chosen by an integer type code that also drives deep copying, structural
 * equality and hashing. Keyed getters and putters act only when the hash table exists, and indexed
 * ones only when the list exists. Otherwise they return a default (0, false or null) or do
 * nothing. The put helpers wrap each scalar in a new DataValue, and the keyed getters unwrap it
 * through the child's scalar accessors. setFlag turns any value into a boolean in place and drops
 * its children, so contents can change after construction.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.Marker;
import com.briroto.android.hal.CopyableHashtable;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

import java.util.Enumeration;

/**
 * Contains a data value: a list, a hash, a double, a long, a boolean,
 * a string or null.
 *
 */
public final class DataValue implements Document, com.briroto.android.common.o
{
    /**
     * Constructs an empty container.
     */
    public DataValue(int type)
    {
        // Set type along with basic values.
        m_type = type;
        // Only type 1 gets a list and only type 2 gets a table; every other code leaves both null,
        // and the null checks in the accessors rely on that.
        m_items = (1 == type) ? new CopyableVector<Document>() : null;
        m_fields = (2 == type) ? new CopyableHashtable<String,Document>() : null;
    }

    /**
     * Constructs a numeric value-holding container.
     */
    public DataValue(double value)
    {
        m_type = 4;
        m_doubleValue = value;
        // The cast truncates toward zero, so 2.9 gives a long of 2 and -2.9 gives -2; Java turns
        // NaN into 0.
        m_longValue = (long)value;
    }

    /**
     * Constructs a long value-holding container.
     */
    public DataValue(long value)
    {
        m_type = 8;
        m_longValue = value;
        // A long also keeps a double copy so getTimestamp works on it; longs beyond 2^53 lose
        // precision in that copy.
        m_doubleValue = value;
    }

    /**
     * Constructs a boolean value-holding container.
     */
    public DataValue(boolean value)
    {
        m_type = 16;
        m_boolValue = value;
    }

    /**
     * Constructs a string value-holding container.
     */
    public DataValue(String value)
    {
        m_type = 32;
        m_stringValue = value;
    }

    /**
     * Constructs a generic value-holding container for a Null.
     */
    public DataValue()
    {
        // Null reports NaN through getTimestamp rather than 0.0, while its long stays 0.
        m_type = 64;

        // Initialize value to null.
        m_doubleValue = Double.NaN;
    }


//---------------------------------------------------------------------------
// Document Interface
//---------------------------------------------------------------------------


    @Override
    public int size()
    {
        // size returns the type code, not an element count; length gives the count.
        return m_type;
    }

    @Override
    public boolean isObject()
    {
        return (2 == m_type);
    }

    @Override
    public int length()
    {
        // Counts list items or hash entries; scalars and null give 0.
        return ((null != m_items) ? m_items.size() : ((null != m_fields) ? m_fields.size() : 0));
    }

    @Override
    public Document copyDocument()
    {
        // Building with the same code creates an empty list or table only for types 1 and 2, so
        // the switch below has a container to fill.
        DataValue copy = new DataValue(m_type);

        // Copy value.
        copy.m_longValue = m_longValue;
        // Scalar fields are copied for every type; the string reference is shared, which is
        // harmless because Java strings are immutable.
        copy.m_boolValue = m_boolValue;
        copy.m_doubleValue = m_doubleValue;
        copy.m_stringValue = m_stringValue;

        // Now setup here.
        switch (m_type)
        {
        case 1:
            // Each element is copied through its own copyDocument, so nested lists and hashes are
            // duplicated rather than shared with the original.
            for (int i=0,size=m_items.size(); i<size; ++i) {
                Document item = m_items.elementAt(i);
                copy.m_items.addElement( item.copyDocument() );
            }
            break;
        case 2:
            // Keys are reused as they are; only the values are deep-copied.
            Enumeration<String> keysEnum = m_fields.keys();
            while (keysEnum.hasMoreElements()) {
                String key = keysEnum.nextElement();
                Document item = m_fields.get(key);
                copy.m_fields.put(key, item.copyDocument());
            }
            break;
        default:
            break;
        }
        return copy;
    }

    @Override
    public double getTimestamp()
    {
        // getTimestamp exposes the double value: NaN for null, and 0.0 for booleans, strings and
        // containers, which never set it.
        return m_doubleValue;
    }

    @Override
    public long getCreated()
    {
        // getCreated exposes the long value; a double reports its truncated form.
        return m_longValue;
    }
    @Override
    public boolean isClosed()
    {
        // isClosed exposes the boolean value, false for any type that never set it.
        return m_boolValue;
    }
    @Override
    public String toJson()
    {
        // toJson returns the raw stored string, not a JSON rendering, and null for every
        // non-string type.
        return m_stringValue;
    }

    @Override
    public Document getObject(String key)
    {
        // Null both when this is not a hash and when the key is absent.
        return ((null == m_fields) ? (null) : (m_fields.get(key)));
    }
    @Override
    public double getDouble(String key)
    {
        // A missing table or key gives 0.0; otherwise the child's getTimestamp supplies the value,
        // so a key set with putLong(k, 5) reads back as 5.0.
        if (null == m_fields) return 0.0;
        Document doc = m_fields.get(key);
        return ((null == doc) ? (0.0) : (doc.getTimestamp()));
    }
    @Override
    public long getLong(String key)
    {
        // Same lookup for longs: a key set with putDouble(k, 3.7) reads back as 3.
        if (null == m_fields) return 0;
        Document doc = m_fields.get(key);
        return ((null == doc) ? (0) : (doc.getCreated()));
    }
    @Override
    public boolean hasKey(String key)
    {
        // Returns the child's boolean, so a key holding false and a missing key both give false.
        if (null == m_fields) return false;
        Document doc = m_fields.get(key);
        return ((null == doc) ? (false) : (doc.isClosed()));
    }
    @Override
    public String getString(String key)
    {
        // Returns the child's string value, or null for a missing key or a non-string child.
        if (null == m_fields) return null;
        Document doc = m_fields.get(key);
        return ((null == doc) ? (null) : (doc.toJson()));
    }
    @Override
    public boolean getBoolean(String key)
    {
        // Unlike hasKey, this tests only presence: a key holding false still gives true.
        return ((null == m_fields) ? (false) : (m_fields.containsKey(key)));
    }
    @Override
    public Enumeration<String> keys()
    {
        // Null for anything but a hash, rather than an empty enumeration.
        return ((null == m_fields) ? (null) : (m_fields.keys()));
    }
    @Override
    public Document getObjectAt(int index)
    {
        // Returns null when the list is missing or the index is at or past the end.
        return ((null != m_items && m_items.size() > index) ? (m_items.elementAt(index)) : (null));
    }
    @Override
    public String keyAt(int index)
    {
        // Reads the string value of the list element at index, which suits lists filled by
        // parseJson; DataValue elements that are not strings give null.
        return ((null != m_items && m_items.size() > index) ? ( m_items.elementAt(index).toJson() ) : (null));
    }

    @Override
    public void setFlag(boolean value)
    {
        // Boolean takes all.
        m_type = 16;
        m_boolValue = value;

        // And clear the others.
        m_stringValue = null;
        // With both containers gone, later keyed and indexed calls become no-ops, and
        // copyDocument, accepts and hashCode take the boolean branch.
        m_items = null;
        m_fields = null;
    }

    @Override
    public void putObject(String key, Document object)
    {
        // For hashtables, go ahead and set things.
        if (null != m_fields) m_fields.put(key, object);
    }
    @Override
    public void putDouble(String key, double number)
    {
        // Each scalar put wraps the value in a new DataValue and replaces any earlier entry under
        // that key; on a non-hash it is ignored.
        if (null != m_fields) m_fields.put(key, new DataValue(number));
    }
    @Override
    public void putLong(String key, long number)
    {
        if (null != m_fields) m_fields.put(key, new DataValue(number));
    }
    @Override
    public void putBoolean(String key, boolean flag)
    {
        if (null != m_fields) m_fields.put(key, new DataValue(flag));
    }
    @Override
    public void putString(String key, String text)
    {
        if (null != m_fields) m_fields.put(key, new DataValue(text));
    }

    @Override
    public void removeKey(String key)
    {
        // Does nothing on a non-hash.
        if (null != m_fields) m_fields.remove(key);
    }
    /**
     * merge stores the given document itself in the list, without copying it.
     */
    @Override
    public void merge(Document object)
    {
        // Append the document to the list.
        if (null != m_items) m_items.addElement(object);
    }
    /**
     * parseJson does not parse: it appends the text as a new string item, and does nothing on a
     * non-list.
     */
    @Override
    public void parseJson(String text)
    {
        // Make sure string is added.
        if (null != m_items) m_items.addElement(new DataValue(text));
    }
    @Override
    public void putObjectAt(int index, Document object)
    {
        // An index equal to the size appends at the end; larger indexes are ignored.
        if (null != m_items && m_items.size() >= index) m_items.insertElementAt(object, index);
    }
    @Override
    public void removeAt(int index)
    {
        if (null != m_items) m_items.removeElementAt(index);
    }
    @Override
    public void mergeFrom(Document object)
    {
        // mergeFrom removes the given object from the list rather than merging it in.
        if (null != m_items) m_items.removeElement(object);
    }


//---------------------------------------------------------------------------
// Marker Interface
//---------------------------------------------------------------------------


    @Override
    public boolean accepts(Marker marker)
    {
        // Null does not match.
        final DataValue value = (DataValue)marker;
        if (null == value)
        {
            return false;
        }

        // Now switch based on value type.
        final int type = m_type;
        // Types must match exactly, so a long 2 and a double 2.0 are never equal.
        if (type != value.m_type)
        {
            return false;
        }
        switch (type)
        {
        case 1:
            // Lists match only with equal length and pairwise matching elements in the same order.
            final int size = m_items.size();
            if (size != value.m_items.size()) return false;
            for (int i=0; i<size; ++i) {
                if (false == m_items.elementAt(i).accepts(value.m_items.elementAt(i))) return false;
            }
            break;

        case 2:
            // Equal sizes, together with every key here being found in the other table with a
            // matching value, mean both tables have the same key set.
            if (m_fields.size() != value.m_fields.size()) return false;
            Enumeration<String> keysEnum = m_fields.keys();
            while (keysEnum.hasMoreElements()) {
                String key = keysEnum.nextElement();
                Document docThis = m_fields.get(key);
                Document docThat = value.m_fields.get(key);
                if (null == docThat || false == docThis.accepts(docThat)) return false;
            }
            break;

        case 4:
            // Plain == means two NaN doubles never match, while 0.0 matches -0.0.
            return (m_doubleValue == value.m_doubleValue);

        case 8:
            return (m_longValue == value.m_longValue);

        case 16:
            return (m_boolValue == value.m_boolValue);

        case 32:
            return StringUtils.safeEquals(m_stringValue, value.m_stringValue);

        case 64:
            // Any two nulls are equal.
            return true;

        default:
            break;
        }
        // Lists and hashes that pass every check end here, as do unknown type codes.
        return true;
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality is the structural comparison done by accepts.
        return (o instanceof DataValue) && accepts((Marker)o);
    }

    @Override
    public int hashCode()
    {
        // Computed on every access, since the value can change in place.
        m_hashBuilder = null;
        // The builder is cleared just above, so this test always passes and the hash is rebuilt
        // from the current contents on every call.
        if ( m_hashBuilder == null ) {

            m_hashBuilder = new HashCodeBuilder();

            switch (m_type)
            {
                case 1:

                    // A list hash combines its element hashes in list order.
                    for (int i = 0, size = m_items.size(); i < size; ++i) {
                        Document item = m_items.elementAt(i);
                        m_hashBuilder.append(item.hashCode());
                    }
                    break;

                case 2:

                    // Only the values contribute to a hash's code; the keys do not.
                    Enumeration<String> keysEnum = m_fields.keys();

                    while (keysEnum.hasMoreElements()) {
                        String key = keysEnum.nextElement();
                        Document item = m_fields.get(key);
                        m_hashBuilder.append(item.hashCode());
                    }
                    break;

                case 4:
                    m_hashBuilder.append(StringUtils.hashDouble(m_doubleValue));
                    break;

                case 8:
                    m_hashBuilder.appendLong(m_longValue);
                    break;

                case 16:
                    m_hashBuilder.append(!m_boolValue ? 1 : 0);
                    break;

                case 32:
                    m_hashBuilder.append((null == m_stringValue) ? 0 : m_stringValue.hashCode());
                    break;

                case 64:
                    m_hashBuilder.append( 0 );
                    break;

                default:
                    break;
            }

        }

        // The result is the value accumulated in the builder.
        return m_hashBuilder.hash;
    }


//---------------------------------------------------------------------------
// Cloneable Interface
//---------------------------------------------------------------------------


    @Override
    public final Object clone() throws CloneNotSupportedException
    {
        // clone returns the deep copy from copyDocument rather than calling Object.clone.
        return copyDocument();
    }


//---------------------------------------------------------------------------
// Private Fields
//---------------------------------------------------------------------------


    /** Data type: 1 list, 2 hash, 4 double, 8 long, 16 boolean, 32 string, 64 null. */
    private int m_type;

    /** Stored long value, if applicable. */
    private long m_longValue;

    /** Stored boolean value, if applicable. */
    private boolean m_boolValue;

    /** Stored numeric value, if applicable. */
    private double m_doubleValue;

    /** Raw string value of data cell, if available. */
    private String m_stringValue;

    /** Vector of items, if this is a list. */
    private CopyableVector<Document> m_items;

    /** Fields, if this is a hash. */
    private CopyableHashtable<String, Document> m_fields;

    /** Hash builder.  Rebuilt on each access. */
    private HashCodeBuilder m_hashBuilder;
}
