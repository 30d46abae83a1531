/*
 * Enumerates why a private chat stopped, each constant carrying the label that toString returns
 * and fromLabel matches. fromLabel returns STOP_REASON_UNKNOWN for any label not listed, including
 * null and the empty string.
 */
package com.melralin.model;

public enum StopReason {
	STOP_REASON_BUSY ("Busy"),
	STOP_REASON_CANCELLED ("Cancelled"),
	STOP_REASON_DECLINED ("Declined"),
	STOP_REASON_EXPIRED ("Expired"),
	STOP_REASON_INACTIVITY ("Inactivity"),
	STOP_REASON_LOCALENDED ("LocalEnded"),
	STOP_REASON_NORESPONSE ("NoResponse"),
	STOP_REASON_REMOTEENDED ("RemoteEnded"),
	STOP_REASON_UNKNOWN ("Unknown");
	
	private final String label;
	
	private StopReason(String s) {
		this.label = s;
	}
	
	@Override
	public final String toString() {
		return this.label;
	}
	
	public static StopReason fromLabel(String s) {
		for (StopReason r : StopReason.values()) {
			if (r.label.equals(s)) {
				return r;
			}
		}
		
		return STOP_REASON_UNKNOWN;
	}
}
