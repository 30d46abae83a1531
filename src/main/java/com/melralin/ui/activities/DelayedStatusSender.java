package com.melralin.ui.activities;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import com.melralin.Alaskaki;
import com.melralin.ContentHub;

/**
 * Sends a typing notification after a delay
 */
public final class DelayedStatusSender {
	
	
	final String value;
	final int type;
	final ContentHub service = Alaskaki.getAppModels();
	
	/**
	 * The Handler binds to the constructing thread's Looper, so this class must be created on a
	 * thread that has one.
	 */
	final Handler handler = new Handler();
	/**
	 * Stops a second post while one is pending; StatusSendTask clears it after sending.
	 */
	boolean scheduled = false;
	/**
	 * -1 means nothing has been sent since creation or the last cancel.
	 */
	long lastSentTime = -1;

	final Runnable sendTask = new StatusSendTask(this);

	public DelayedStatusSender(String value,int type) {
		this.type = type;
		this.value = value;
	}
	public final void schedule() {
		// Schedule the status to be sent if it is not already scheduled
		if (!this.scheduled) {
			this.scheduled = true;
			// type 0 waits 5 seconds, any other type 10 seconds
			long delay;
			if (type == 0){
				 delay = TimeUnit.SECONDS.toMillis(5);
			}else{
				 delay = TimeUnit.SECONDS.toMillis(10);
			}
			this.handler.postDelayed(this.sendTask, delay);
		}

	}
	
	public final void cancel() {
			this.handler.removeCallbacks(this.sendTask);
			this.scheduled = false;
			this.lastSentTime = -1;
	}
	public final void pause() {
			// If there is a scheduled message that has not been sent, discard it
			if (this.scheduled) {
				this.handler.removeCallbacks(this.sendTask);
				this.scheduled = false;
			}
	}
}
