package com.melralin.thirdparty.android.gles;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * The surface a video decoder renders into: frames arrive in a SurfaceTexture bound to the shader
 * program's external texture, and awaitNewImage waits for each one.
 */
public final class FrameRenderer implements SurfaceTexture.OnFrameAvailableListener {
    private static final long FRAME_TIMEOUT_MS = 2500;

    public final GlShaderProgram shaderProgram;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;
    private final Object frameSyncObject = new Object();
    private boolean frameAvailable;

    /**
     * Needs a current EGL context.
     */
    public FrameRenderer() {
        shaderProgram = new GlShaderProgram();
        shaderProgram.surfaceCreated();
        surfaceTexture = new SurfaceTexture(shaderProgram.textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    /**
     * Waits for the next frame and latches it into the texture.
     */
    public final void awaitNewImage() {
        synchronized (frameSyncObject) {
            while (!frameAvailable) {
                try {
                    frameSyncObject.wait(FRAME_TIMEOUT_MS);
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
            if (frameAvailable) {
                throw new RuntimeException("frameAvailable already set, frame could be dropped");
            }
            frameAvailable = true;
            frameSyncObject.notifyAll();
        }
    }

    public final void release() {
        surface.release();
        surfaceTexture.release();
    }
}
