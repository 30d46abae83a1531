/*
 * Node of a doubly linked list that holds one value, with links both ways.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

interface LinkedNode<T> extends Marker {
    T getValue();
    void setNext(LinkedNode<T> next);
    LinkedNode<T> getNext();
    void setPrevious(LinkedNode<T> previous);
    LinkedNode<T> getPrevious();
    void clear();
}
