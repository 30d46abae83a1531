// Stands in for the renamed Guava ForwardingListIterator: hands each call on to a(); b() and c()
// give the same delegate as an Iterator and as an Object.
package com.garraro.a.c;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class l<E> implements ListIterator<E> {
    protected l() {
    }

    protected abstract ListIterator<E> a();

    protected abstract Iterator<E> b();

    protected abstract Object c();

    @Override
    public boolean hasNext() {
        return b().hasNext();
    }

    @Override
    public E next() {
        return b().next();
    }

    @Override
    public void remove() {
        b().remove();
    }

    @Override
    public boolean hasPrevious() {
        return a().hasPrevious();
    }

    @Override
    public E previous() {
        return a().previous();
    }

    @Override
    public int nextIndex() {
        return a().nextIndex();
    }

    @Override
    public int previousIndex() {
        return a().previousIndex();
    }

    @Override
    public void set(E e) {
        a().set(e);
    }

    @Override
    public void add(E e) {
        a().add(e);
    }

    @Override
    public String toString() {
        return c().toString();
    }
}
