/*
 * Builds a map from each category member's memberId to the id of the category holding it, across
 * all the user's categories. The map is returned only when the category list and every category's
 * contents are ready; otherwise it comes back empty.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageCategoryMapLoader extends Computed
{

	public MessageCategoryMapLoader(UserDataModel userdatamodel)
	{
		super((byte)0);
		owner = userdatamodel;
	}

	@Override
	protected final Object compute()
		throws ObservableException
	{
		// flag starts true so that pending categories yield an empty map.
		boolean flag = true;
		Map hashmap = new HashMap();
		boolean contentsFlag = false;
		// When any category list or contents list reports isPending(), the map built so far is
		// cleared and returned empty.
		if (!owner.getCategories().isPending())
		{
			for (ContactCategory contactcategory : (List<ContactCategory>) (List) owner.getCategories().get())
			{
				long l = contactcategory.id;
				if (owner.getCategoryContents(String.valueOf(l)).isPending())
				{
					contentsFlag = true;
					continue;
				}
				for (CategoryMember member : (List<CategoryMember>) (List) owner.getCategoryContents(String.valueOf(l)).get())
				{
					// A member listed in several categories ends up mapped to the last category
					// iterated. The long id is stored boxed as a Long.
					hashmap.put(member.memberId, l);
				}
			}
			flag = contentsFlag;
		}
		if (flag)
		{
			hashmap.clear();
		}
		return hashmap;
	}

	final UserDataModel owner;
}
