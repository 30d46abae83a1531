/*
 * Orders contact categories by name, ignoring case, and forces the default category first or last
 * depending on the owner's sortMode.
 */
package com.melralin.model;

import java.util.Comparator;

final class CategoryComparator implements Comparator {

	CategoryComparator(CategorizedList categorizedlist, long l) {
		owner = categorizedlist;
		defaultCategory = l;
	}

	@Override
	public final int compare(Object obj, Object obj1)
	{
        int i = -1;
        ContactCategory contactcategory = (ContactCategory)obj;
        ContactCategory contactcategory1 = (ContactCategory)obj1;
        // Categories with the same id compare equal before any name check.
        if (contactcategory.id == contactcategory1.id) {
            return 0;
        }
        // sortMode is one-based: mode n reads map slot n-1, so sortMode must be at least 1. Case 1
        // puts the default category before all others and case 2 puts it after them; any other
        // case falls through to name order alone.
        switch (SwitchMaps.$SwitchMap$com$melralin$model$StateKind[-1 + owner.sortMode]) {
            case 1:
                if (contactcategory.id == defaultCategory)
                    return i;
                if (contactcategory1.id == defaultCategory)
                    return 1;
                break;
            case 2:
            	if (contactcategory.id == defaultCategory)
            		return 1;
                else if(contactcategory1.id == defaultCategory)
                	return -1;
  	  		  break;
        }
        // Example: "work" against "Family" gives a positive result, so Family sorts first.
        i = contactcategory.name.compareToIgnoreCase(contactcategory1.name);
        return i;
	}

	final CategorizedList owner;
	final long defaultCategory;
}
