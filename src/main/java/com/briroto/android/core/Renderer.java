/*
 * Base renderer with a session listener, a drawn flag and a render call.
 */
package com.briroto.android.core;

import com.briroto.android.api.BaseRenderer;

public interface Renderer extends BaseRenderer
{
    void setListener(BrirotoSession item);

    void setDrawn(boolean isDrawn);

    void render();
}
