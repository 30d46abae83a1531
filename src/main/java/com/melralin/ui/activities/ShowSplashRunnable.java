/*
 * Makes StartupActivity's splash view visible when run. It only sets visibility and never hides
 * the splash again.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ShowSplashRunnable implements Runnable {
	final StartupActivity activity;

	ShowSplashRunnable(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.splashView.setVisibility(View.VISIBLE);
	}
}
