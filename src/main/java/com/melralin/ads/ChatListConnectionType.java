/*
 * Enum of network connection kinds for chat list ad requests; toString gives the connectionType
 * label RequestChatListAdEvent writes.
 */
package com.melralin.ads;

public enum ChatListConnectionType {
  Wifi("Wifi"),
  Cellular("Cellular"),
  Other("Other"),
  Unspecified(""),
  ;

  private final String label;

  ChatListConnectionType(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
