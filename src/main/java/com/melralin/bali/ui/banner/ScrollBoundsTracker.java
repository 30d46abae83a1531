package com.melralin.bali.ui.banner;

import android.widget.AbsListView;

import com.melralin.async.DependencyTracker;
import com.melralin.d.a.listing.ObserverBase;

/**
 * Holds the on-screen top and bottom of the list as last seen in onScroll. Both values stay 0
 * until the first onScroll.
 */
public class ScrollBoundsTracker extends ObserverBase implements AbsListView.OnScrollListener
{
	private int top;

	/**
	 * Get top bound of scrolled/visible area.
	 * @return top of scroll area
	 */
	public final int getTop2()
	{
		// The read is reported to DependencyTracker before the value is returned.
		DependencyTracker.collect(this);
		return this.top;
	}

	private int bottom;

	/**
	 * Get bottom bound of scrolled/visible area.
	 * @return bottom of scroll area.
	 */
	public final int getBottom()
	{
		DependencyTracker.collect(this);
		return this.bottom;
	}

	@Override
	public void onScroll(final AbsListView listView, final int firstVisibleItem,
	        final int visibleItemCount, final int totalItemCount)
	{
		// Record the list's visible bounds on screen.
		final int[] listViewCoordinates = new int[2];
		listView.getLocationOnScreen(listViewCoordinates);
		this.top = listViewCoordinates[1];
		// bottom is top plus the list height. For example, a list at y=200 that is 800 px tall
		// gives 200..1000.
		this.bottom = this.top + listView.getHeight();
		// Ensure that dependencies are propagated
		dispatchChanged();
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState)
	{

	}
}
