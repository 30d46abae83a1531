/*
 * Runs download batches for a TileDownloader. Each download request drains downloader.queue,
 * serves tiles already cached, sends HTTP requests for the rest and then reads their responses in
 * send order. After a batch, a flush message is scheduled keepAliveMs later, and a flush or
 * keep-alive message closes the downloader through finish unless a later batch cancels it first.
 * Tiles are marked pending with the owner while in flight, and tiles left unread after an error
 * are unmarked.
 */
package com.d.tilecache;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpException;

final class TileDownloadHandler extends Handler {

    private static final int DOWNLOAD_REQUEST = 1;
    private static final int FLUSH_QUEUE_REQUEST = 2;
    private static final int KEEP_ALIVE_REQUEST = 3;

    final TileDownloader downloader;
    final MapView mapView;
    /**
     * Carries the id of the thread that constructed the handler.
     */
    final String threadTag = "mq.maps.downloader_" + Thread.currentThread().getId();

    TileDownloadHandler(final TileDownloader downloader) {
        this.downloader = downloader;
        mapView = downloader.owner.mapView;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {

            case KEEP_ALIVE_REQUEST:
            case FLUSH_QUEUE_REQUEST: {
                // Drops any further queued shutdown messages before closing.
                downloader.handler.removeMessages(FLUSH_QUEUE_REQUEST);
                downloader.handler.removeMessages(KEEP_ALIVE_REQUEST);
                downloader.finish();
                break;
            }

            case DOWNLOAD_REQUEST: {
                boolean flushRequested = false;
                try {
                    // queue2 holds, in send order, the tiles whose requests have been sent but
                    // whose responses are still unread.
                    downloader.queue2.clear();

                    Tile2 tile;
                    while ((tile = downloader.queue.poll()) != null) {

                        // The tile is marked pending before the cache check, so it counts as in
                        // flight from here.
                        downloader.owner.addPending(tile);

                        Tile2 cached = downloader.lookupCached(tile);

                        //Check for existence in the cache
                        if (cached != null && cached.hasImage()) {
                            // A cached tile whose bytes fail to decode is dropped without a
                            // request.
                            if (downloader.decodeBitmap(cached)) {
                                downloader.cacheInMemory(cached);
                                downloader.owner.onTileLoaded2(cached);
                            }
                            continue;
                        }

                        // While useDisk is false, uncached tiles are released from pending and
                        // never requested.
                        if (downloader.owner.useDisk != true) {
                            downloader.owner.removePending(tile);
                            continue;
                        }

                        downloader.queue2.add(tile);
                        downloader.sendRequest(tile);

                        // The first request of a batch cancels the shutdown scheduled by the
                        // previous batch, so the connection stays open for this one.
                        if (!flushRequested) {
                            this.removeMessages(FLUSH_QUEUE_REQUEST);
                            flushRequested = true;
                        }
                    }

                    // Every request is sent before any response is read, so responses are matched
                    // to tiles by queue2 order.
                    downloader.flush();

                    while ((tile = downloader.queue2.peek()) != null) {

                        // The tile is peeked, not polled, so if reading throws it stays in queue2
                        // and the finally block unmarks it.
                        tile.data = downloader.readResponse(downloader.responseParser);

                        if (downloader.decodeBitmap(tile)) {
                            downloader.cacheInMemory(tile);
                            downloader.cacheToDisk(tile);
                            downloader.owner.onTileLoaded2(tile);
                        }

                        // Remove from head of queue now that it is handled.
                        downloader.queue2.poll();
                    }

                    // schedule the shutdown after the keep-alive delay
                    sendEmptyMessageDelayed(FLUSH_QUEUE_REQUEST, downloader.keepAliveMs);
                } catch (BlockedQueueException be) {
                    // The queue is blocked, so drop the current batch.
                    downloader.queue2.clear();
                } catch (IOException e) {
                    // IO, HTTP and other errors all close the downloader and leave the unread
                    // tiles to the finally block.
                    Log.e(threadTag, "IO Error while processing http request " + e.getMessage() + "; isNetworkAvailable: " + downloader.owner.useDisk);
                    downloader.finish();
                } catch (HttpException e) {
                    Log.e(threadTag, "Http Error while processing http request" + e.getMessage());
                    downloader.finish();
                } catch (Exception e) {
                    Log.e(threadTag, "Fatal Error while processing http request", e);
                    downloader.finish();
                } finally {
                	// queue2 is non-empty here only after an error; its sent-but-unread tiles are
                	// taken off the owner's pending set.
                	if (downloader.queue2.size() > 0) {
                		try {
                            Tile2 tile2;
                            while ((tile2 = downloader.queue2.poll()) != null) {
                                downloader.owner.removePending(tile2);
                            }
                        } catch (BlockedQueueException e) {
                        }
                    }
                }
                break;
            }

            default:
                break;
        }
        super.handleMessage(message);
    }
}
