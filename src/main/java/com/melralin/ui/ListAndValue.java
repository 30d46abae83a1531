/*
 * Pairs a list of items with one value, as GridHeaderAdapter reads a section's header value.
 * equals and hashCode cover both fields and allow null in each.
 */
package com.melralin.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple pair for list and some Object to dally with multimaps
 */
public final class ListAndValue<T, Sk> {
	public final List<T> items;
	public final Sk value;
	/**
	 * Empty items and given value
	 */
	public ListAndValue(final Sk value) {
		this(new ArrayList<T>(), value);
	}
	/**
	 * Given items and value
	 */
	public ListAndValue(final List<T> items, final Sk key) {
		// The list is kept by reference, so the caller's later changes to it also change equals
		// and hashCode.
		this.items = items;
		this.value = key;
	}

	@Override
	public int hashCode() {
		// An empty ArrayList (hash 1) with a null value gives 31*1+1 = 32, then 31*32+0 = 992.
		final int prime = 31;
		int result = 1;
		result = prime * result + (items == null ? 0 : items.hashCode());
		result = prime * result + (value == null ? 0 : value.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (other == null) return false;
		if (getClass() != other.getClass()) return false;
		final ListAndValue otherInstance = (ListAndValue) other;
		if (items == null) {
			if (otherInstance.items != null) return false;
		} else if (!items.equals(otherInstance.items)) return false;
		if (value == null) {
			if (otherInstance.value != null) return false;
		} else if (!value.equals(otherInstance.value)) return false;
		return true;
	}
}
