/*
 * Builds a groupClearSplatUpdate request, which carries no parameters of its own.
 */
package com.melralin.group;

public final class GroupClearSplatUpdateRequest extends GroupRequest {
	public GroupClearSplatUpdateRequest() {
		super("groupClearSplatUpdate");
	}
}
