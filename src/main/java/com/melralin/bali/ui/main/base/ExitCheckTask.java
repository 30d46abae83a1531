/*
 * A monitor that closes its ChildActivity when the activity reports it may not stay open.
 */
package com.melralin.bali.ui.main.base;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ExitCheckTask extends ObservableMonitor {
	
	final ChildActivity activity;
	ExitCheckTask(ChildActivity activity) {
		super((byte) 0);
		this.activity = activity;
	}
	
	/**
	 * canLeave가 false이면 액티비티를 종료한다.
	 */
	@Override
	protected final void evaluate() throws ObservableException {
		// An ObservableException from canLeave propagates out of evaluate. exitActivity runs only
		// when canLeave returns false.
		if (!activity.canLeave()) {
			activity.exitActivity();
		}
	}
}
