package com.briroto.android.core;

import com.briroto.android.common.Attachable;
import com.briroto.android.common.Copyable;

/**
 * Copyable and Attachable. setHeading takes a float and setInterval a long.
 */
public interface Locator extends Copyable, Attachable
{
    void setHeading(float heading);

    void setInterval(long interval);

    void requestFix();
}
