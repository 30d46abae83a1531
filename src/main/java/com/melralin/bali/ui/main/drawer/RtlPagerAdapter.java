/*
 * Abstract FragmentPagerAdapter whose subclasses supply the page count plus a span and offset for
 * each key.
 */
package com.melralin.bali.ui.main.drawer;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.melralin.util.CommonUtils;

public abstract class RtlPagerAdapter extends FragmentPagerAdapter
{
	public RtlPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	public abstract int computeSpan(int key);
	public abstract int computeOffset(int key);

	@Override
	public abstract int getCount();

	// Mirrors the page index when the layout is right-to-left
	public final int reverseIndex(int index)
	{
		if(CommonUtils.isRtlLayout() && getCount() > 0)
		{
			int count = getCount();
			if(count != 1)
			{
				// Example: with 4 pages, index 1 becomes 2; with one page or none the index is
				// returned unchanged.
				index = (count - 1) - index;
			}
		}
		return index;
	}
}
