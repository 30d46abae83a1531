/*
 * Orders ViewBinder rows by name, ignoring case, with null names first.
 */
package com.melralin.model;

import com.melralin.ui.ViewBinder;

import java.util.Comparator;

public final class NameComparator implements Comparator {

	public NameComparator(UserDataModel userdatamodel) {
		owner = userdatamodel;
	}

	@Override
	public final int compare(Object obj, Object obj1)
	{
        String s = ((ViewBinder)obj).getName();
        String s1 = ((ViewBinder)obj1).getName();
        if (s == null)
            return s1 == null ? 0 : -1;
        if (s1 == null)
        	return 1;
        // Identical strings short-circuit to 0. Otherwise, "alice" against "Bob" gives a negative
        // result.
        return s.equals(s1) ? 0 : s.compareToIgnoreCase(s1);
	}

	final UserDataModel owner;
}
