/*
 * Gives every LifecycleCallbacks method an empty body, so a listener can extend this class and
 * override only the events it needs, while every other callback does nothing. An instance can be
 * passed wherever a LifecycleCallbacks is expected, such as LifecycleRegistry.addListener2.
 */
package com.melralin.ui.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Convenience implementation of {@link LifecycleCallbacks} to avoid needing to implement all of
 * the interface methods.
 *
 */
public class LifecycleAdapter implements LifecycleCallbacks {

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
	}

	@Override
	public void onUserLeaveHint(Activity activity) {
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {
	}

}
