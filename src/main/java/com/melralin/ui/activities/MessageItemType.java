/*
 * The kinds of conversation list row. Each ConversationItem constructor sets one of them.
 */
package com.melralin.ui.activities;

public enum MessageItemType {
  CONVERSATION,
  AD,
  ADMOB_NATIVE_CONTENT,
  ADMOB_NATIVE_APP_INSTALL,
  FACEBOOK_NATIVE_AD,
  UNSUPPORTED
}
