// Stands in for the ZXing Android client's CameraManager: opens the back camera on a surface,
// runs its preview, hands single preview frames to a handler, switches the torch, and keeps the
// framing rectangle (the part of the screen, and of the preview, that is scanned). The app's
// obfuscated code calls it as a() isOpen, a(boolean) setTorch, a(holder) openDriver,
// a(handler, what) requestPreviewFrame, b() closeDriver, c() startPreview and d() stopPreview.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraManager {
    private static final int MIN_FRAME_WIDTH = 240;
    private static final int MIN_FRAME_HEIGHT = 240;
    private static final int MAX_FRAME_WIDTH = 1200;
    private static final int MAX_FRAME_HEIGHT = 675;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Point screenResolution;
    private Point cameraResolution;
    private int requestedFramingRectWidth;
    private int requestedFramingRectHeight;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Only Camera.open() is tried. It gives null on a device with no back-facing camera,
            // while ZXing's open helper falls back to the first camera.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        screenResolution = screenResolution();
        cameraResolution = previewSize(theCamera, screenResolution);
        // Only the preview size is set, and it is set on every open. ZXing reads the screen and
        // camera settings once and also sets focus, flash and other scene parameters.
        Camera.Parameters parameters = theCamera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        theCamera.setParameters(parameters);
        if (requestedFramingRectWidth > 0 && requestedFramingRectHeight > 0) {
            setManualFramingRect(requestedFramingRectWidth, requestedFramingRectHeight);
            requestedFramingRectWidth = 0;
            requestedFramingRectHeight = 0;
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            // No autofocus is started here, unlike ZXing's startPreview, which also begins its
            // autofocus cycle.
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean newSetting) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** Hands the next preview frame to the handler as a message (what, width, height, data). */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera frameCamera) {
                    Point resolution = cameraResolution;
                    if (handler != null && resolution != null) {
                        handler.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /** The scanned part of the screen: 5/8 of it, centred, within the frame limits. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null || screenResolution == null) {
                return null;
            }
            int width = findDesiredDimensionInRange(screenResolution.x, MIN_FRAME_WIDTH, MAX_FRAME_WIDTH);
            int height = findDesiredDimensionInRange(screenResolution.y, MIN_FRAME_HEIGHT, MAX_FRAME_HEIGHT);
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        }
        return framingRect;
    }

    /** The framing rectangle in preview-frame coordinates. */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null || cameraResolution == null || screenResolution == null) {
                return null;
            }
            Rect rect = new Rect(frame);
            rect.left = rect.left * cameraResolution.x / screenResolution.x;
            rect.right = rect.right * cameraResolution.x / screenResolution.x;
            rect.top = rect.top * cameraResolution.y / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.y / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /** A framing rectangle of the given size, centred; kept for later when the camera is not open. */
    public synchronized void setManualFramingRect(int width, int height) {
        if (screenResolution != null) {
            width = Math.min(width, screenResolution.x);
            height = Math.min(height, screenResolution.y);
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            framingRectInPreview = null;
        } else {
            requestedFramingRectWidth = width;
            requestedFramingRectHeight = height;
        }
    }

    private static int findDesiredDimensionInRange(int resolution, int hardMin, int hardMax) {
        int dim = 5 * resolution / 8;
        if (dim < hardMin) {
            return hardMin;
        }
        return Math.min(dim, hardMax);
    }

    private Point screenResolution() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /** The supported preview size whose aspect ratio and area come closest to the screen's. */
    private static Point previewSize(Camera camera, Point screen) {
        // One score over every supported size picks the result. ZXing instead drops small and
        // strongly distorted sizes, takes an exact screen match first, then the largest size left,
        // and else the camera's default.
        Camera.Size best = null;
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        int screenLong = Math.max(screen.x, screen.y);
        int screenShort = Math.min(screen.x, screen.y);
        if (sizes != null) {
            long bestScore = Long.MAX_VALUE;
            for (Camera.Size size : sizes) {
                int longSide = Math.max(size.width, size.height);
                int shortSide = Math.min(size.width, size.height);
                long score = Math.abs((long) longSide * screenShort - (long) shortSide * screenLong)
                        + Math.abs((long) longSide * shortSide - (long) screenLong * screenShort) / 1000;
                if (score < bestScore) {
                    bestScore = score;
                    best = size;
                }
            }
        }
        if (best == null) {
            Camera.Size current = camera.getParameters().getPreviewSize();
            return new Point(current.width, current.height);
        }
        return new Point(best.width, best.height);
    }

    public final boolean a() {
        return isOpen();
    }

    public final void a(boolean newSetting) {
        setTorch(newSetting);
    }

    public final void a(SurfaceHolder holder) throws IOException {
        openDriver(holder);
    }

    public final void a(Handler handler, int message) {
        requestPreviewFrame(handler, message);
    }

    public final void b() {
        closeDriver();
    }

    public final void c() {
        startPreview();
    }

    public final void d() {
        stopPreview();
    }
}
