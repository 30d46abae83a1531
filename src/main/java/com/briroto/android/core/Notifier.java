package com.briroto.android.core;

import com.briroto.android.common.Marker;
import com.briroto.android.hal.Request;

public interface Notifier extends Marker
{
    public void show();

    /**
     * showWithTitle pairs a Request with body text, while showMessage takes text only.
     */
    public void showWithTitle(Request invite, String body);

    public void showMessage(String message);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void detach() {  }
    default void init(Object a0, String a1) {  }
    // briroto-gen end
}
