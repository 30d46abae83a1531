/*
 * A plain mutable record of one group event: its type, member id and invite code.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

public class GroupEvent implements Marker
{
	public String type;
	public String memberId;
	public String inviteCode;
}
