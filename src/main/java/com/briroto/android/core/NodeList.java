/*
 * List of LinkedNode values with a settable head, appending, clearing and a size.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

interface NodeList<T> extends Marker {
    LinkedNode<T> getHead();
    LinkedNode<T> addLast(T node);
    void setHead(LinkedNode<T> head);
    void clear();
    int size();

}
