package com.d.tilecache;

/**
 * The download queue was blocked (the downloader is shutting down) while it was used.
 */
final class BlockedQueueException extends RuntimeException {
    BlockedQueueException() {
        super("Queue is blocked");
    }
}
