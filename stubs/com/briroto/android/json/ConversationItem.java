// Stands in for com.briroto.android.json.ConversationItem, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.json;

public class ConversationItem extends RuntimeException {
    public ConversationItem() {}
    public ConversationItem(byte a0) {}
}
