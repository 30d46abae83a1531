/*
 * Priority item whose priority is fixed at construction from its argument.
 */
package com.briroto.android.core;

/*package*/ final class IndexedPriorityItem extends PriorityItem
{
	public IndexedPriorityItem(int p)
	{
		priority = p;
	}
}
