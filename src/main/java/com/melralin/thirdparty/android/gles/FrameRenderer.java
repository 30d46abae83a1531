package com.melralin.thirdparty.android.gles;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Receives the decoder's frames on a SurfaceTexture; awaitNewImage blocks until the next frame
 * is there and latches it into the program's texture.
 */
public final class FrameRenderer implements SurfaceTexture.OnFrameAvailableListener {
    public final GlShaderProgram shaderProgram;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;
    private final Object frameSyncObject = new Object();
    private boolean frameAvailable;

    /** Needs a current EGL context. */
    public FrameRenderer() {
        shaderProgram = new GlShaderProgram();
        shaderProgram.surfaceCreated();
        surfaceTexture = new SurfaceTexture(shaderProgram.textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    /** Waits up to 10 s for a new frame and makes it the current texture image. */
    public final void awaitNewImage() {
        synchronized (frameSyncObject) {
            while (!frameAvailable) {
                try {
                    frameSyncObject.wait(10000);
                    if (!frameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            frameAvailable = false;
        }
        GlShaderProgram.checkGlError("before updateTexImage");
        surfaceTexture.updateTexImage();
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameSyncObject) {
            frameAvailable = true;
            frameSyncObject.notifyAll();
        }
    }
}
