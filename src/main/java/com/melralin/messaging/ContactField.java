/*
 * Kinds of contact field; Unknown is SyncTask's default kind.
 */
package com.melralin.messaging;

public enum ContactField {
    DisplayName,
    Message,
    Subject,
    GroupMessage,
    GroupName,
    GroupConversationName,
    Unknown
}
