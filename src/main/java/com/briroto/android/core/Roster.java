package com.briroto.android.core;

import com.briroto.android.common.Marker;

/**
 * Holder of Task jobs. addAfter takes a delay, and hasIndex checks an int position.
 */
public interface Roster extends Marker
{
    public boolean isEmpty();

    public void add(Task job);

    public void addAfter(Task job, long delay);

    public void setActive(boolean flag);

    public void addObject(Marker object);

    public boolean hasIndex(int pos);

    public Task first();

    public void remove(Task job);

    public int size();

    public boolean contains(Task job);

    public void clearAll();

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void enqueue(Object a0) {  }
    default void refresh() {  }
    default void setState(Object a0) {  }
    default void setState(int a0) {  }
    default void setVersion(int a0) {  }
    // briroto-gen end
}
