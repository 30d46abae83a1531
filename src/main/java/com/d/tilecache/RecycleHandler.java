/*
 * Recycles bitmaps on the looper it was built with. Any thread may call queueRecycle, which
 * enqueues the bitmap and posts message 0, and handleMessage then drains the queue.
 */
package com.d.tilecache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ConcurrentLinkedQueue;

final class RecycleHandler extends Handler {
    final BitmapCache owner;

    ConcurrentLinkedQueue<Bitmap> pendingRecycles = null;

    public RecycleHandler(BitmapCache owner, Looper looper) {
        super(looper);
        this.owner = owner;
        this.pendingRecycles = new ConcurrentLinkedQueue<Bitmap>();
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Drains everything queued so far, so later messages may find the queue empty; bitmaps
            // that are already recycled are skipped.
            while (!pendingRecycles.isEmpty()) {
                Bitmap b = pendingRecycles.poll();
                if (b != null) {
                    if (!b.isRecycled())
                        b.recycle();
                }
            }
        }

        super.handleMessage(msg);

    }

    public final void queueRecycle(Bitmap b) {
        // Null is ignored, so callers may pass the result of a map miss.
        if (b != null) {
            pendingRecycles.add(b);
            sendEmptyMessage(0);
        }
    }
}
