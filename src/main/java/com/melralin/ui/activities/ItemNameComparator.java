/*
 * Orders ContactRef items by getName, ignoring case, so "alice" sorts before "Bob". Arguments that
 * are not ContactRef fail the cast.
 */
package com.melralin.ui.activities;

import com.melralin.iceberg.ContactRef;

import java.util.Comparator;

final class ItemNameComparator implements Comparator {
	ItemNameComparator(final SelectContactActivity selectContactActivity) {
		this.activity = selectContactActivity;
	}

	final SelectContactActivity activity;

	@Override
	public final int compare(final Object arg0, final Object arg1) {
		final ContactRef lhs = (ContactRef) arg0;
		final ContactRef rhs = (ContactRef) arg1;
		return lhs.getName().compareToIgnoreCase(rhs.getName());
	}
}
