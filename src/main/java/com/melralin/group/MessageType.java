/*
 * Message kinds for GroupMessageSend.withType; toString returns the label that is sent, which is
 * empty for Unspecified.
 */
package com.melralin.group;

public enum MessageType {
  Text("Text"),
  Quote("Quote"),
  System("System"),
  SharedUrl("SharedUrl"),
  Unspecified("");

  private final String label;

  private MessageType(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return label;
  }
}
