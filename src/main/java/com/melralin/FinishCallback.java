/*
 * A Callback whose execute simply finishes the SdkInterfaceActivity it was built with.
 */
package com.melralin;

import com.melralin.util.Callback;

final class FinishCallback implements Callback {
	
	final SdkInterfaceActivity activity;
	
	FinishCallback(SdkInterfaceActivity a) {
		activity = a;
	}

	@Override
	public final void execute() {
		activity.finish();
	}
}
