package com.briroto.android.core;

import com.briroto.android.common.Attachable;
import com.briroto.android.common.Copyable;

/**
 * Copyable and Attachable. setAccuracy takes a float and setInterval a long.
 */
public interface Locator extends Copyable, Attachable
{
    void setAccuracy(float accuracy);

    void setInterval(long interval);

    void requestFix();
}
