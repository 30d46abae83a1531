// Stands for com.briroto.android.hal.AppContext, the SDK's hold on the Android Context that
// HalFactory.createStorage hands to a new session (AppContextProvider is the one built).
package com.briroto.android.hal;

public interface AppContext {
    android.content.Context getContext();
}
