/*
 * Tests that a list's key index follows each way of changing the list. The anonymous subclass
 * supplies keyOf, and the test then checks indexOfKey and getByKey after every add, set, remove
 * and clear, and that removal through the iterator throws.
 */
package com.melralin.d.a.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

/**
 * The key index that server-fed lists use to find an element by id while chunks arrive.
 */
public class IndexedListTest {

    @Test
    public void keyLookupStaysRightThroughEveryChange() {
        IndexedList<String, String> list = new IndexedList<String, String>() {
            @Override
            public String keyOf(String value) {
                // The key is the first character, so "d1" and "d2" share the key "d".
                return value.substring(0, 1);
            }
        };
        list.addAll(Arrays.asList("a1", "b1", "c1"));
        assertEquals(2, list.indexOfKey("c"));

        // Removing "c1" drops key "c" from the index as well.
        list.remove(2);
        assertEquals(-1, list.indexOfKey("c"));
        // Replacing "b1" removes key "b" and adds key "d" at index 1.
        list.set(1, "d1");
        assertEquals(-1, list.indexOfKey("b"));
        assertEquals("d1", list.getByKey("d"));
        list.set(1, "d2");
        assertEquals("d2", list.getByKey("d"));

        // An insert at the front shifts later keys: "d" moves from 1 to 2.
        list.add(0, "e1");
        assertEquals(0, list.indexOfKey("e"));
        assertEquals(2, list.indexOfKey("d"));
        // Removing the front shifts "d" back from 2 to 1.
        list.remove(0);
        assertEquals(1, list.indexOfKey("d"));
        list.add("f1");
        assertEquals("f1", list.getByKey("f"));

        list.clear();
        assertNull(list.getByKey("a"));
        assertEquals(0, list.size());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void removingThroughTheIteratorIsRefused() {
        IndexedList<String, String> list = new IndexedList<String, String>() {
            @Override
            public String keyOf(String value) {
                return value;
            }
        };
        list.add("x");
        Iterator<String> it = list.iterator();
        it.next();
        // Removal through the iterator throws UnsupportedOperationException, so iteration cannot
        // change the list.
        it.remove();
    }
}
