/*
 * Holds one value with next and previous links for EntryList. The constructor takes the next link
 * and leaves previous null. clear drops only the value and keeps both links, so unlinking is up to
 * the caller.
 */
package com.briroto.android.core;

/**
 * A single node in a list.
 */
final class ListNode<Y> implements LinkedNode<Y> {
    private Y value;
    private LinkedNode<Y> next;
    private LinkedNode<Y> prev;

    public ListNode(Y element, LinkedNode<Y> next) {
        this.value = element;
        this.next = next;
        this.prev = null;
    }

    //-----------------------------------------------------------------------------
    // LinkedNode Interface
    //-----------------------------------------------------------------------------

    @Override
    public final Y getValue() {
        return this.value;
    }

    @Override
    public final LinkedNode<Y> getNext() {
        return this.next;
    }

    @Override
    public final LinkedNode<Y> getPrevious() {
        return this.prev;
    }

    @Override
    public final void clear() {
        this.value = null;
    }

    @Override
    public final void setNext(LinkedNode<Y> value) {
        this.next = value;
    }

    @Override
    public final void setPrevious(LinkedNode<Y> value) {
        this.prev = value;
    }
}
