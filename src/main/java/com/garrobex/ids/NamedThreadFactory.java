package com.garrobex.ids;

import java.util.concurrent.ThreadFactory;

/**
 * Names the IDS worker threads, so they can be told apart in logs and traces.
 */
final class NamedThreadFactory implements ThreadFactory {
	private final String name;
	private int count;

	NamedThreadFactory(String name) {
		this.name = name;
	}

	@Override
	public synchronized Thread newThread(Runnable r) {
		Thread t = new Thread(r, name + "-" + (++count));
		t.setDaemon(true);
		return t;
	}
}
