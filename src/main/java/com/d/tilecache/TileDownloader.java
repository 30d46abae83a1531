package com.d.tilecache;

import org.apache.http.HttpException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The tile downloader. The tile server is not rebuilt here: this stand-in fetches nothing from the
 * network, so tiles come only from the disk and memory caches.
 */
final class TileDownloader extends TileDownloadThread {
    final TileCacher owner;
    final TileDownloadHandler handler;

    /** The tiles whose requests were sent and whose responses are awaited, in order. */
    final BlockableQueue<Tile2> queue2 = new BlockableQueue<Tile2>(new LinkedBlockingQueue<Tile2>());

    /** How long the connection is kept after the last tile. */
    long keepAliveMs = 10000L;

    /** The response stream of the open connection; none in this stand-in. */
    InputStream responseParser;

    TileDownloader(TileCacher owner) {
        super(owner, (byte) 0);
        this.owner = owner;
        this.handler = new TileDownloadHandler(this);
    }

    /**
     * Downloads the tile image at the url: none in this stand-in.
     */
    final byte[] download(String url) {
        return null;
    }

    /**
     * Sends the request for one tile: nothing is sent in this stand-in.
     */
    final void sendRequest(Tile2 tile) {
    }

    /**
     * Flushes the sent requests: nothing to flush in this stand-in.
     */
    final void flush() {
    }

    /**
     * Reads the next tile response: none in this stand-in.
     */
    final byte[] readResponse(InputStream in) throws IOException, HttpException {
        return null;
    }

    /**
     * Drops the queued requests and the connection.
     */
    final void finish() {
        queue2.clear();
        responseParser = null;
    }
}
