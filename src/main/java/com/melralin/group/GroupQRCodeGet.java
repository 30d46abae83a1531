/*
 * Builds a groupQRCodeGet request for groupUri; withCookie optionally adds a cookie and returns
 * this.
 */
package com.melralin.group;

public final class GroupQRCodeGet extends GroupRequest {

  GroupQRCodeGet(String groupUri) {
    super("groupQRCodeGet");
    this.putParameter("groupUri", groupUri);
  }

  public final GroupQRCodeGet withCookie(String cookie) {
    this.putParameter("cookie", cookie);
    return this;
  }
}
