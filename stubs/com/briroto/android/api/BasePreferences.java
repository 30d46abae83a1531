// Stands in for com.briroto.android.api.BasePreferences, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface BasePreferences extends com.briroto.android.api.LinkedAccountEntry, com.briroto.android.api.AccountEntry {
    int getAuthEnabled();
    int getAuthMode();
    com.facebook.ads.internal.j.Payload getAvatar();
    String getDisplayName();
    /** The label that setLabel keeps (UserAccount holds it as its status). */
    default String getLabel() { return getStatus(); }
    String getName();
    String getStatus();
    int getType();
    String getUsername();
}
