package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;

/**
 * A <code>TaskListener</code> receives start and stop notifications
 * for a task.
 * 
 */
public interface TaskListener extends BrirotoEvent
{
	/**
	 * Called when the task starts
	 * 
	 */
	public void onStart();


	/**
	 * Called when the task stops
	 * 
	 */
	public void onStop();
}
