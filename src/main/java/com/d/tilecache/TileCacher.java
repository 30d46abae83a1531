package com.d.tilecache;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads the tiles a map view asks for: a background thread looks each queued tile up in the disk
 * cache, otherwise asks the downloader, then keeps the decoded tile in the memory cache and has
 * the view redrawn.
 */
final class TileCacher {
    final MapView mapView;

    /** The tile caches. */
    TileCache listener;

    /** Whether the network may be used for tiles; follows the connectivity events. */
    volatile boolean useDisk;

    private final Set<Tile2> pending = Collections.synchronizedSet(new HashSet<Tile2>());
    private final TileDownloader executor;
    private final TileDownloadThread thread;
    private final NetworkStateHandler networkHandler;

    TileCacher(MapView mapView, TileCache cache) {
        this.mapView = mapView;
        this.listener = cache;
        this.useDisk = NetworkMonitor.isConnected();
        this.executor = new TileDownloader(this);
        this.networkHandler = new NetworkStateHandler(this, (byte) 0);
        HandlerRegistry.register(networkHandler);
        this.thread = new TileDownloadThread(this, (byte) 0);
        this.thread.setDaemon(true);
        this.thread.start();
    }

    final TileDownloader getExecutor() {
        return executor;
    }

    /**
     * Queues a tile for loading unless it is already being loaded.
     */
    final void requestTile(Tile2 tile) {
        if (pending.add(tile)) {
            thread.queue.add(tile);
        }
    }

    final void addPending(Tile2 tile) {
        pending.add(tile);
    }

    final void removePending(Tile2 tile) {
        pending.remove(tile);
    }

    final void onTileLoaded2(Tile2 tile) {
        mapView.postInvalidate();
    }

    final void shutdown() {
        HandlerRegistry.unregister(networkHandler);
        thread.shutdown();
        executor.finish();
        pending.clear();
    }
}
