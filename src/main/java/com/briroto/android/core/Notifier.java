/*
 * Shows output in three forms: no arguments, a Platform plus body text, or a message.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;
import com.briroto.android.hal.Platform;

public interface Notifier extends Marker
{
    public void show();

    public void showWithTitle(Platform invite, String body);

    public void showMessage(String message);

}
