/*
 * Builds chains of observable lists on ObservableVar sources and checks the contents and
 * notifications that flow through them. Sorting, filtering and mapping are tested chained together
 * on one source, and a change to the source reaches the end of the chain. Separate tests cover a
 * comparator that throws, text search that can be reset, joining of inner lists, and the retract
 * and insert calls that a managed list makes.
 */
package com.melralin.d.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.async.ObservableVar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

/**
 * Loading, filtering, sorting and joining of the observable lists that the chat, contact and group
 * lists are built from.
 */
public class DerivedListsTest {

    /**
     * Arrays.asList gives a fixed-size list, so a source's contents change only through setValue.
     */
    private static ObservableVar<List<String>> names(String... values) {
        return new ObservableVar<List<String>>(Arrays.asList(values));
    }

    @Test
    public void sortedFilteredMappedChainFollowsItsSource() {
        ObservableVar<List<String>> source = names("pat", "Al", "kim", "Bob");
        SortedListSource<String> sorted = new SortedListSource<String>(source) {
            @Override
            public int compareItems(String a, String b) {
                return a.compareToIgnoreCase(b);
            }
        };
        FilteredList<String> longOnes = new FilteredList<String>(sorted) {
            @Override
            protected boolean test(String value) {
                return value.length() > 2;
            }
        };
        MappedList<String, Integer> lengths = new MappedList<String, Integer>(longOnes) {
            @Override
            public Integer map(String value) {
                return value.length();
            }
        };
        // Sorting ignoring case gives Al, Bob, kim, pat, and the length filter drops "Al".
        assertEquals(Arrays.asList("Bob", "kim", "pat"), longOnes.getList());
        assertEquals(Arrays.asList(3, 3, 3), lengths.getList());
        // The source keeps its own order; the sort works on its output only.
        assertEquals(Arrays.asList("pat", "Al", "kim", "Bob"), source.getValue());
        final int[] changes = {0};
        lengths.addObserver(() -> changes[0]++);

        // The new values sort to Amy, Carla, x, zed, the filter drops "x", and the mapped lengths
        // become 3, 5, 3.
        source.setValue(Arrays.asList("zed", "x", "Amy", "Carla"));
        assertTrue(changes[0] > 0);
        assertEquals(Arrays.asList("Amy", "Carla", "zed"), longOnes.getList());
        assertEquals(Arrays.asList(3, 5, 3), lengths.getList());
        assertEquals(3, lengths.size());
    }

    @Test
    public void failingComparisonCountsAsEqual() {
        // A comparison that throws ObservableException counts as equal, so "?" is neither dropped
        // nor moved to an end.
        SortedListSource<String> sorted = new SortedListSource<String>(names("b", "?", "a")) {
            @Override
            public int compareItems(String a, String b) {
                if (a.equals("?") || b.equals("?")) {
                    throw new ObservableException();
                }
                return a.compareTo(b);
            }
        };
        assertEquals(3, sorted.getList().size());
        assertEquals("?", sorted.getItem(1));
    }

    @Test
    public void textFilterMatchesPartOfTheKeyIgnoringCaseAndRefilters() {
        TextFilteredList<String> search = new TextFilteredList<String>(names("Alice", "Bob", "Sal", "albert")) {
            @Override
            public String keyOf(String value) {
                return value;
            }
        };
        assertEquals(4, search.size());
        final int[] changes = {0};
        search.addObserver(() -> changes[0]++);

        // "al" matches anywhere in the key, ignoring case: Alice, Sal and albert, kept in their
        // source order, while Bob is left out.
        search.setText("al");
        assertTrue(changes[0] > 0);
        assertEquals(Arrays.asList("Alice", "Sal", "albert"), search.getList());
        // Upper-case "ALB" still matches lower-case "albert" only.
        search.setText("ALB");
        assertEquals(Arrays.asList("albert"), search.getList());
        // Empty text lets every element through again.
        search.setText("");
        assertEquals(4, search.size());
    }

    @Test
    public void flatListJoinsInnerListsAndFollowsThem() {
        ObservableVar<List<String>> first = names("a", "b");
        ObservableVar<List<String>> second = names();
        List<ObservableValue<List<String>>> parts = new ArrayList<ObservableValue<List<String>>>();
        parts.add(first);
        parts.add(second);
        parts.add(names("c"));
        FlatList<String> flat = new FlatList<String>(new ObservableVar<List<ObservableValue<List<String>>>>(parts));
        // The empty second list adds nothing to the join.
        assertEquals(Arrays.asList("a", "b", "c"), flat.get2());
        final int[] changes = {0};
        flat.addObserver(() -> changes[0]++);

        // A change inside one inner list notifies the flat list exactly once.
        second.setValue(Arrays.asList("x"));
        assertEquals(1, changes[0]);
        assertEquals(4, flat.size());
        // "x" lands at index 2, after "a" and "b" and before "c".
        assertEquals("x", flat.getItem(2));
    }

    @Test
    public void managedListReportsOnlyRealChanges() {
        final List<Collection<String>> calls = new ArrayList<Collection<String>>();
        // Each call adds its retract and insert collections as a pair, so calls holds two entries
        // per call.
        ListChangeListener<String> listener = (retract, insert) -> {
            calls.add(retract);
            calls.add(insert);
        };
        ManagedList<String> managed = new ManagedList<String>();
        managed.addListener(listener);
        ObservableVar<List<String>> source = names("a");
        managed.setSource(source);
        // setSource reports an empty retract followed by an insert of "a".
        assertEquals(Arrays.asList(Arrays.asList(), Arrays.asList("a")), calls);

        // A new list object with equal contents brings no call, even after refresh, so calls stays
        // at 2.
        source.setValue(new ArrayList<String>(Arrays.asList("a")));
        managed.refresh();
        assertEquals(2, calls.size());

        // Without a refresh call, the change is reported as a retract of the whole old contents
        // [a] and an insert of the whole new contents [a, b].
        source.setValue(Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), calls.get(3));
        assertEquals(Arrays.asList("a"), calls.get(2));
        assertEquals("b", managed.getItem(1));
    }
}
