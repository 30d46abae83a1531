/*
 * An observable holder of one list item together with an integer load state taken from the
 * MapDelegate constants. Reading through getElement or get2 registers the entry with
 * DependencyTracker. setElement notifies observers only when the new item differs under
 * ObjectUtils.objectsEqual. setState replaces the item with one whose TriState matches the state,
 * so observers see state changes as item changes.
 */
package com.melralin.d.a.cache;

import com.melralin.async.DependencyTracker;
import com.melralin.async.Observer;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.async.ObserverList;
import com.melralin.chatlist.list.ListItem;
import com.melralin.util.Instances;
import com.melralin.util.ObjectUtils;
import com.melralin.util.TriState;

public final class ListEntry<T extends ListItem> implements ObservableValue<T> {
    private final ObserverList listeners = new ObserverList();
    private final Class<T> type;
    public int state;
    private T element;

    @Override
    public final T get2() throws ObservableException {
        return getElement();
    }

    public ListEntry(int i, Class<T> type, T element) {
        state = i;
        this.element = element;
        this.type = type;
    }

    /**
     * Placeholder constructor: a new empty item whose TriState comes from the state, so QUEUED and
     * REQUESTED both give MAYBE.
     */
    public ListEntry(int i, Class<T> type) {
        this(i, type, createItem(type, i));
    }

    private static <U extends ListItem> U createItem(Class<U> type, int i) {
        ListItem item = Instances.newInstance(type);
        item.setState(toTriState(i));
        return (U) item;
    }

    public final T getElement() {
        DependencyTracker.collect(this);
        return element;
    }

    /**
     * Does nothing when the state is unchanged. MISSING discards the old data for an empty NO
     * item, while any other state keeps a copy of the current item with only its TriState changed.
     * The field is updated before setElement, so observers that fire already see the new state.
     */
    public final void setState(int state) {
        if (state != this.state) {
            this.state = state;
            if (state == MapDelegate.MISSING) {
                ListItem item = Instances.newInstance(type);
                item.setState(TriState.NO);
                setElement((T) item);
            } else {
                ListItem item = element.copy();
                item.setState(toTriState(this.state));
                setElement((T) item);
            }
        }
    }

    public final boolean isAvailable() {
        return state == MapDelegate.LOADED;
    }

    @Override
    public final void addObserver(Observer observer) {
        listeners.add(observer);
    }

    @Override
    public final void removeObserver(Observer observer) {
        listeners.remove(observer);
    }

    /**
     * Replacing the item with an equal one is silent, which keeps redundant updates from waking
     * observers.
     */
    public final void setElement(T element) {
        if (!ObjectUtils.objectsEqual(this.element, element)) {
            this.element = element;
            listeners.fire();
        }
    }

    /**
     * LOADED maps to YES, MISSING to NO, and every other value to MAYBE.
     */
    public static TriState toTriState(int i) {
        return i == MapDelegate.LOADED ? TriState.YES : i == MapDelegate.MISSING ? TriState.NO : TriState.MAYBE;
    }
}
