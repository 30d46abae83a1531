// Stands in for the ZXing Android client's ViewfinderView: drawn over the camera preview, it darkens
// everything outside the framing rectangle, marks the possible result points the reader reports,
// and shows the scanned barcode's bitmap once a result is found. a() is the name the app's
// obfuscated code gives drawViewfinder.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View {
    private static final int MAX_RESULT_POINTS = 20;
    private static final long ANIMATION_DELAY = 80L;
    private static final int POINT_SIZE = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor;
    private final int resultColor;
    private final int laserColor;
    private final int resultPointColor;
    private CameraManager cameraManager;
    private Bitmap resultBitmap;
    private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>(5);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskColor = getResources().getColor(MiscRes.viewfinder_mask);
        resultColor = getResources().getColor(MiscRes.result_view);
        laserColor = getResources().getColor(MiscRes.viewfinder_laser);
        resultPointColor = getResources().getColor(MiscRes.possible_result_points);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        if (resultBitmap != null) {
            paint.setAlpha(0xA0);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            return;
        }
        // The laser keeps the colour's own alpha on every frame, while ZXing steps it through a
        // pulsing alpha table.
        paint.setColor(laserColor);
        int middle = frame.height() / 2 + frame.top;
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
        // A missing preview rectangle only skips the points here, while ZXing draws nothing at all
        // until both rectangles exist.
        Rect previewFrame = cameraManager.getFramingRectInPreview();
        if (previewFrame != null && previewFrame.width() > 0 && previewFrame.height() > 0) {
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();
            List<ResultPoint> points;
            // Points from earlier frames are dropped rather than redrawn smaller and faded, as
            // ZXing does.
            synchronized (this) {
                points = possibleResultPoints;
                possibleResultPoints = new ArrayList<ResultPoint>(5);
            }
            paint.setColor(resultPointColor);
            for (ResultPoint point : points) {
                canvas.drawCircle(frame.left + (int) (point.getX() * scaleX), frame.top + (int) (point.getY() * scaleY),
                        POINT_SIZE, paint);
            }
        }
        postInvalidateDelayed(ANIMATION_DELAY, frame.left - POINT_SIZE, frame.top - POINT_SIZE,
                frame.right + POINT_SIZE, frame.bottom + POINT_SIZE);
    }

    /** Drops the result bitmap and shows the live viewfinder again. */
    public void drawViewfinder() {
        Bitmap bitmap = resultBitmap;
        resultBitmap = null;
        if (bitmap != null) {
            bitmap.recycle();
        }
        invalidate();
    }

    public void a() {
        drawViewfinder();
    }

    /** Shows the scanned barcode's bitmap in the framing rectangle. */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possibleResultPoints.add(point);
            int size = possibleResultPoints.size();
            if (size > MAX_RESULT_POINTS) {
                possibleResultPoints.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
    }
}
