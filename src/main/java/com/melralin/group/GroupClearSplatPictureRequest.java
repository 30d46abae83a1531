/*
 * Builds a groupClearSplatPicture request for the picture with the given URI.
 */
package com.melralin.group;

public final class GroupClearSplatPictureRequest extends GroupRequest {
	public GroupClearSplatPictureRequest(String pictureUri) {
		super("groupClearSplatPicture");
		putParameter("pictureUri", pictureUri);
	}
}
