package com.melralin.contacts;

/**
 * The kinds of direct share targets: a recent one-to-one or group conversation, or a frequently
 * contacted BBM user or group from the device contacts.
 */
final class ShareTargetType {
    static final int CONVERSATION_USER = 0;
    static final int CONVERSATION_GROUP = 1;
    static final int CONTACTS_USER = 2;
    static final int CONTACTS_GROUP = 3;

    private ShareTargetType() {
    }
}
