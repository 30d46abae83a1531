/*
 * Builds a groupPersonalQRCodeDisplayed request with a boolean displayed flag; withQrCode adds the
 * code under the lowercase key qrcode.
 */
package com.melralin.group;

public final class GroupPersonalQRCodeDisplayed extends GroupRequest {

  GroupPersonalQRCodeDisplayed(boolean displayed) {
    super("groupPersonalQRCodeDisplayed");
    this.putParameter("displayed", displayed);
  }

  public final GroupPersonalQRCodeDisplayed withQrCode(String qrCode) {
    this.putParameter("qrcode", qrCode);
    return this;
  }
}
