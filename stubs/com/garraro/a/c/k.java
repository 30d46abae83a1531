// Stands in for the renamed Guava ForwardingList: a List that hands each call on to a(); b() and
// c() give the same delegate as a Collection and as an Object.
package com.garraro.a.c;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class k<E> implements List<E> {
    protected k() {
    }

    protected abstract List<E> a();

    protected abstract Collection b();

    protected abstract Object c();

    @Override
    public int size() {
        return a().size();
    }

    @Override
    public boolean isEmpty() {
        return a().isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return a().contains(o);
    }

    @Override
    public Iterator<E> iterator() {
        return a().iterator();
    }

    @Override
    public Object[] toArray() {
        return a().toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return a().toArray(array);
    }

    @Override
    public boolean add(E e) {
        return a().add(e);
    }

    @Override
    public boolean remove(Object o) {
        return a().remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return a().containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        return a().addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        return a().addAll(index, c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return a().removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return a().retainAll(c);
    }

    @Override
    public void clear() {
        a().clear();
    }

    @Override
    public E get(int index) {
        return a().get(index);
    }

    @Override
    public E set(int index, E element) {
        return a().set(index, element);
    }

    @Override
    public void add(int index, E element) {
        a().add(index, element);
    }

    @Override
    public E remove(int index) {
        return a().remove(index);
    }

    @Override
    public int indexOf(Object o) {
        return a().indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return a().lastIndexOf(o);
    }

    @Override
    public ListIterator<E> listIterator() {
        return a().listIterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return a().listIterator(index);
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return a().subList(fromIndex, toIndex);
    }

    @Override
    public boolean equals(Object object) {
        return object == this || a().equals(object);
    }

    @Override
    public int hashCode() {
        return a().hashCode();
    }

    @Override
    public String toString() {
        return c().toString();
    }
}
