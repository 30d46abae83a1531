/*
 * Builds a groupClearSplatPictureComments request for the comments on the picture with the given
 * URI.
 */
package com.melralin.group;

public final class GroupClearSplatPictureCommentsRequest extends GroupRequest {
	public GroupClearSplatPictureCommentsRequest(String pictureUri) {
		super("groupClearSplatPictureComments");
		putParameter("pictureUri", pictureUri);
	}
}
