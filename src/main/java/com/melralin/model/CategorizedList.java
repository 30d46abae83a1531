/*
 * Supplies the user's contact categories sorted for display, with the default category placed
 * according to sortMode by CategoryComparator.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.d.lists.ListSource;
import com.melralin.util.TriState;

import java.util.Collections;
import java.util.List;

final class CategorizedList extends ListSource<ContactCategory> {

	CategorizedList(UserDataModel userdatamodel, int i) {
		super();
		owner = userdatamodel;
		sortMode = i;
	}

	@Override
	protected final List<ContactCategory> compute()
		throws ObservableException
	{
        List<ContactCategory> list;
        // While the categories or the default-category setting are not ready, an empty list is
        // returned instead of a partial order.
        if (isPending())
        {
            list = Collections.emptyList();
        } else
        {
            list = (List) owner.getCategories().get();
            // The default category id comes from the "value" field of the global setting.
            // org.json's optInt yields 0 when that field is missing.
            long defaultCategory = owner.getGlobal("defaultCategory").json.optInt("value");
            // Sorts the list obtained from getCategories in place.
            Collections.sort(list, new CategoryComparator(this, defaultCategory));
        }
        return list;
	}

	@Override
	public final boolean isPending()
		throws ObservableException
	{
		return owner.getCategories().isPending() || owner.getGlobal("defaultCategory").state == TriState.MAYBE;
	}

	final UserDataModel owner;
	final int sortMode;
}
