/*
 * Builds a groupQRCodeScannedRequestGroupAccess request carrying the scanned qrcode string and a
 * cookie.
 */
package com.melralin.group;

public final class GroupQRCodeScannedRequestGroupAccess extends GroupRequest {

  public GroupQRCodeScannedRequestGroupAccess(String cookie, String qrcode) {
    super("groupQRCodeScannedRequestGroupAccess");
    this.putParameter("cookie", cookie);
    this.putParameter("qrcode", qrcode);
  }
}
