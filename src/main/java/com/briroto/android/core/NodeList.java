package com.briroto.android.core;

import com.briroto.android.common.Marker;

/**
 * A list of LinkedNode entries reached from its head node.
 */
interface NodeList<T> extends Marker {
    LinkedNode<T> getHead();
    LinkedNode<T> find(T node);
    void setHead(LinkedNode<T> head);
    void clear();
    int size();

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default Object addLast(T a0) { return null; }
    // briroto-gen end
}
