/*
 * Builds a groupAdminRequestByPassword request carrying the group URI and the password as
 * parameters.
 */
package com.melralin.group;

public final class GroupAdminPasswordRequest extends GroupRequest {
	public GroupAdminPasswordRequest(String groupUri, String password) {
		super("groupAdminRequestByPassword");
		putParameter("groupUri", groupUri);
		putParameter("password", password);
	}
}
