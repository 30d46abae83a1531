package com.garrobex.ids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the IDS web view activities (sign-in and account management). Only one of them runs a
 * flow at a time: the queue lock is held from onCreate until the flow ends.
 */
public abstract class WebActivity extends Activity {

	/** The request of the flow shown last. */
	static RequestId currentRequestId;

	private static final Semaphore queueLock = new Semaphore(1);
	private static final Pattern errorPattern = Pattern.compile("[?&;]error=([^&\"'<\\s]*)");
	private static final Pattern descriptionPattern = Pattern.compile("error_description=([^&\"'<]*)");

	final String name;
	RequestId requestId;
	CookieTracker cookieTracker;
	/** True while PingAsync checks the service before the page is posted. */
	boolean pingRunning;
	private boolean holdsQueue;

	protected WebActivity(String name) {
		this.name = name;
	}

	/** Ends the flow with a failure result and finishes the activity. */
	protected abstract void finishWithResult(int result, String info, boolean releaseSemaphore);

	/** Posts the form body to url in the flow's web view. */
	protected abstract void postToWebView(String url, String body);

	final void finishFailure(int result, String info, boolean releaseSemaphore) {
		finishWithResult(result, info, releaseSemaphore);
	}

	/** Returns 0 once this activity holds the queue, 50160 if another flow keeps it. */
	final int acquireChallengeQueue() {
		try {
			if (holdsQueue || queueLock.tryAcquire(5, TimeUnit.SECONDS)) {
				holdsQueue = true;
				return 0;
			}
		} catch (InterruptedException e) {
			Ln.w(e, "%s request_id=%s - interrupted while waiting for the queue", name, requestId);
		}
		return 50160;
	}

	final int acquireQueueLock() {
		return acquireChallengeQueue();
	}

	final void releaseChallengeQueue() {
		if (holdsQueue) {
			holdsQueue = false;
			queueLock.release();
		}
	}

	final void cleanUp() {
		releaseChallengeQueue();
	}

	/**
	 * The service showed an error page: its error code and description end the flow, with the
	 * info in the "code: description" form the result handling reads.
	 */
	final void handleErrorPage(String markup) {
		Matcher error = errorPattern.matcher(markup);
		Matcher description = descriptionPattern.matcher(markup);
		String code = error.find() ? Uri.decode(error.group(1)) : "unknown";
		String text = description.find() ? Uri.decode(description.group(1).replace('+', ' ')) : "no error description";
		Ln.w("%s request_id=%s - error page %s", name, requestId, code);
		finishWithResult(50004, code + ": " + text, true);
	}

	/**
	 * Moves a view along a path (relative to where it starts) over the given time.
	 */
	static class PathAnimation extends Animation {
		private final PathMeasure measure;
		private final float length;
		private final float[] position = new float[2];

		PathAnimation(Context context, Path path, long duration) {
			measure = new PathMeasure(path, false);
			length = measure.getLength();
			setDuration(duration);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			measure.getPosTan(length * interpolatedTime, position, null);
			t.getMatrix().setTranslate(position[0], position[1]);
		}
	}
}
