/*
 * Animated GIF drawable built on a GifDecoder. fromBytes, or fromString through a file read,
 * decodes the image. The constructor adds up the frame delays and primes the first frame, and draw
 * paints the current bitmap at the origin. Callers step the animation with nextFrame and
 * getFrameDelay, and they store their own timing in elapsed and start, which this class never
 * reads.
 */
package com.melralin.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.melralin.AppLog;
import com.melralin.util.FileUtils;
import com.melralin.util.image.GifDecoder;

public final class GifImageDrawable extends Drawable {
  protected GifDecoder decoder;
  protected Bitmap frame;
  protected int totalDuration;
  protected long elapsed = 0L;
  protected long start = 0L;

  /**
   * totalDuration adds each frame's adjusted delay. Example: raw delays of 0, 50 and 10 ms give
   * 100 + 50 + 100 = 250.
   */
  private GifImageDrawable(GifDecoder decoder) {
    super();

    this.decoder = decoder;
    for(int i = 0; i < this.decoder.getFrameCount(); ++i) {
      this.totalDuration += this.getFrameDuration(i);
    }

    if(this.decoder.getFrameCount() != 0) {
      this.prepareFrames();
    }
  }

  public final byte[] getBytes() {
    return decoder.getData();
  }

  @Override
  public final void draw(Canvas canvas) {
    // Draws nothing until a frame has been decoded.
    if(frame != null) {
      canvas.drawBitmap(frame, 0f, 0f, (Paint)null);
    }
  }

  /**
   * The decoder is reset only when it has at most one frame. It then advances twice, so frame
   * holds the bitmap read after the second advance.
   */
  public final void prepareFrames() {
    if(1 >= this.decoder.getFrameCount()) {
      this.decoder.reset();
    }

    for(int i = 0; i <= 1; ++i) {
      this.decoder.advance();
      this.frame = this.decoder.getNextFrame();
    }

  }

  /**
   * Moves the decoder on by one frame and keeps the resulting bitmap for draw.
   */
  public final void nextFrame() {
    this.decoder.advance();
    this.frame = this.decoder.getNextFrame();
  }

  public final Bitmap getCurrentFrame() {
    return this.frame;
  }

  public final int getFrameDelay() {
    // Gives the delay of the decoder's current frame, with the same 100 ms substitution.
    return this.getFrameDuration(this.decoder.getCurrentFrameIndex());
  }

  // delays below 20 ms are treated as 100 ms
  private int getFrameDuration(int frameIndex) {
    int duration = this.decoder.getDelay(frameIndex);
    return duration < 20 ? 100 : duration;
  }

  @Override
  public final void setAlpha(int alpha) {
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public final int getOpacity() {
    // -3 is PixelFormat.TRANSLUCENT.
    return -3;
  }

  @Override
  public final int getIntrinsicWidth() {
    // A value of -1 tells Drawable callers that there is no intrinsic size while no frame exists.
    return this.frame == null ? -1 : this.frame.getWidth();
  }

  @Override
  public final int getIntrinsicHeight() {
    return this.frame == null ? -1 : this.frame.getHeight();
  }

  /**
   * The bytes read from the file go through fromBytes, so the same rejection rules apply.
   */
  public static GifImageDrawable fromString(String stickerUri) {
    return fromBytes(FileUtils.readFileBytes(stickerUri));
  }

  /**
   * Returns null for null or empty bytes, for a non-zero read status, for images with one frame or
   * none, for a non-positive total duration, and when any Exception or OutOfMemoryError is caught.
   */
  public static GifImageDrawable fromBytes(byte[] imageBytes) {
    GifImageDrawable returnValue = null;
    if(imageBytes != null && imageBytes.length != 0) {
      GifDecoder decoder = null;
      int status = -1;

      try {
        decoder = new GifDecoder();
        status = decoder.read(imageBytes);
        if(status == 0) {
          try {
            // A single-frame GIF produces no drawable here.
            if(decoder.getFrameCount() > 1) {
              returnValue = new GifImageDrawable(decoder);
              if(returnValue.totalDuration <= 0) {
                returnValue = null;
                // Setting status to 1 makes the finally block clear the decoder of the rejected
                // drawable.
                status = 1;
              }
            }
          } catch (Exception ex) {
            AppLog.logError(ex);
            status = 1;
          } catch (OutOfMemoryError error) {
            AppLog.logError(error);
            status = 1;
          }
        }
      } catch (Exception ex) {
        AppLog.logError(ex);
        returnValue = null;
      } catch (OutOfMemoryError error) {
        AppLog.logError(error);
        returnValue = null;
      } finally {
        // the decoder is released unless it was read successfully and not rejected
        if(decoder != null && (status != 0 || returnValue == null)) {
          decoder.clear();
        }

      }

    }

    return returnValue;
  }

  /**
   * Only stores the value. Nothing in this class reads elapsed or start.
   */
  public final void setElapsed(long elapsed) {
    this.elapsed = elapsed;
  }

  public final long getElapsed() {
    return this.elapsed;
  }

  public final void setStart(long start) {
    this.start = start;
  }

  public final long getStart() {
    return this.start;
  }

}
