/*
 * Builds a groupAdminSetPassword request; the new password goes out under the
 * setAdministratorPassword parameter, not password.
 */
package com.melralin.group;

public final class GroupAdminSetPasswordRequest extends GroupRequest {
	public GroupAdminSetPasswordRequest(String groupUri, String password) {
		super("groupAdminSetPassword");
		putParameter("groupUri", groupUri);
		putParameter("setAdministratorPassword", password);
	}
}
