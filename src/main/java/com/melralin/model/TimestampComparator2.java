/*
 * Orders invitations by timestamp, using the second timestamp minus the first.
 */
package com.melralin.model;

import com.melralin.util.CommonUtils;

import java.util.Comparator;

final class TimestampComparator2 implements Comparator {

	TimestampComparator2(SortedListLoader sortedlistloader) {
		owner = sortedlistloader;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		Invitation invitation = (Invitation) obj;
		Invitation invitation1 = (Invitation) obj1;
		// Reversing the operands gives a descending order. For timestamps 100 and 200 the
		// difference is 100, so with signum giving its sign, the first invitation sorts after the
		// second.
		return CommonUtils.signum(invitation1.timestamp - invitation.timestamp);
	}

	final SortedListLoader owner;
}
