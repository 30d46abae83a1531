package com.garrobex.ids;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Identifies one IDS request in callbacks and logs. A new id without a value takes the next one
 * from a process-wide counter.
 */
public class RequestId {
	private static final AtomicInteger nextId = new AtomicInteger(1);

	private final int requestId;

	public RequestId() {
		this(nextId.getAndIncrement());
	}

	public RequestId(int requestId) {
		this.requestId = requestId;
	}

	public int getRequestId() {
		return requestId;
	}

	@Override
	public String toString() {
		return String.valueOf(requestId);
	}
}
