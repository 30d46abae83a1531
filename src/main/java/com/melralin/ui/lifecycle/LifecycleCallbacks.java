package com.melralin.ui.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Common interface for activity lifecycle callbacks
 *
 */
public interface LifecycleCallbacks {
	/**
	 * @see Activity#onCreate(Bundle)
	 */
	void onCreate(Activity activity, Bundle savedInstanceState);
	
	/**
	 * @see Activity#onStart()
	 */
	void onStart(Activity activity);
	
	/**
	 * @see Activity#onResume()
	 */
	void onResume(Activity activity);

	/**
     * @see Activity#onPause()
     */
	void onPause(Activity activity);

	/**
	 * @see Activity#onStop()
	 */
	void onStop(Activity activity);

	/**
	 * @see Activity#onDestroy()
	 */	
	void onDestroy(Activity activity);
	
	/**
	 * @see Activity#onRestart()
	 */
	void onRestart(Activity activity);
	
	/**
     * @see Activity#onActivityResult(int, int, Intent)
     */
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	
	/**
	 * @see Activity#onUserLeaveHint()
	 */
	void onUserLeaveHint(Activity activity);
	
	/**
	 * @see Activity#onSaveInstanceState(Bundle)
	 */
	void onSaveInstanceState (Activity activity, Bundle outState);
}
