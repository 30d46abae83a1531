/*
 * Builds a groupClearSplatGroup request whose splat parameter is the category's label; a null
 * category throws on toString.
 */
package com.melralin.group;

public final class GroupClearSplatGroupRequest extends GroupRequest {
	GroupClearSplatGroupRequest(String groupUri, ClearSplatType splatType) {
		super("groupClearSplatGroup");
		putParameter("groupUri", groupUri);
		putParameter("splat", splatType.toString());
	}
}
