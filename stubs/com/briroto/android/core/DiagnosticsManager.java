/* briroto-gen */
// Stands in for com.briroto.android.core.DiagnosticsManager, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class DiagnosticsManager implements com.briroto.android.core.MessageSender {
    public DiagnosticsManager() {}
    public void addContact(String a0, String a1, String a2) {  }
    public void clearMessages() {  }
    public void handleEvent(com.facebook.ads.internal.j.Session a0) {  }
    public void removeContact(String a0) {  }
    public void sendMessage(com.briroto.android.api.Ticket a0, String a1, com.briroto.android.common.Document a2) {  }
    public void sendRequest(com.briroto.android.api.Ticket a0, String a1, String a2, String a3) {  }
    public void updateContact(String a0, com.briroto.android.common.Document a1) {  }
}
