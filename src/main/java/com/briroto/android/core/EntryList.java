/*
 * Keeps a doubly linked list of values in ListNode objects and tracks its size. Nodes are added at
 * the newest end. Each node's next link points to the node added before it, and its previous link
 * to the node added after it, so first is the oldest node and last the newest. setHead unlinks any
 * given node, and clear walks the chain from last.
 */
package com.briroto.android.core;

/**
 * A doubly linked list.
 */
final class EntryList<T> implements NodeList<T> {
    private int size;
    private LinkedNode<T> last;
    private LinkedNode<T> first;

    public EntryList() {
        this.size = 0;
    }

    //-----------------------------------------------------------------------------
    // NodeList Interface
    //-----------------------------------------------------------------------------

    @Override
    public final LinkedNode<T> addLast(T value) {
        LinkedNode<T> l = last;
        // The new node's next is the old last, or null when the list is empty, and the old last's
        // previous becomes the new node. Example: after adding a then b, b.next is a, a.previous
        // is b, first is a and last is b.
        LinkedNode<T> newNode = new ListNode<T>(value, l);
        last = newNode;
        if (l == null) {
            first = newNode;
        } else {
            l.setPrevious(newNode);
        }
        size++;
        return newNode;
    }

    @Override
    public final LinkedNode<T> getHead() {
        return first;
    }

    @Override
    public final void setHead(LinkedNode<T> f) {
        // Unlinks f wherever it sits. A null previous means f is the newest node, so last moves to
        // next. A null next means f is the oldest node, so first moves to prev. f must be a node
        // of this list.
        final LinkedNode<T> next = f.getNext();
        final LinkedNode<T> prev = f.getPrevious();
        if (prev == null) {
            last = next;
        } else {
            prev.setNext(next);
            f.setPrevious(null);
        }
        if (next == null) {
            first = prev;
        } else {
            next.setPrevious(prev);
            f.setNext(null);
        }
        // Afterwards f holds no value and both of its links are null.
        f.clear();
        size--;
    }

    @Override
    public final void clear() {
        // Following next from last visits every node from newest to oldest. next is read before
        // the links are cut.
        for (LinkedNode<T> cursor = last; cursor != null; ) {
            LinkedNode<T> next = cursor.getNext();
            cursor.clear();
            cursor.setNext(null);
            cursor.setPrevious(null);
            cursor = next;
        }
        last = first = null;
        size = 0;
    }

    @Override
    public final int size() {
        return size;
    }
}
