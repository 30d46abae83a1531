package com.d.tilecache;

import java.util.concurrent.BlockingQueue;

/**
 * A tile queue that can be blocked: while blocked every use throws BlockedQueueException, so
 * loops over it stop at once.
 */
final class BlockableQueue<T> {
    private final BlockingQueue<T> queue;
    private volatile boolean blocked;

    BlockableQueue(BlockingQueue<T> queue) {
        this.queue = queue;
    }

    void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    private void check() {
        if (blocked) {
            throw new BlockedQueueException();
        }
    }

    boolean add(T item) {
        check();
        return queue.add(item);
    }

    T poll() {
        check();
        return queue.poll();
    }

    T peek() {
        check();
        return queue.peek();
    }

    int size() {
        return queue.size();
    }

    void clear() {
        queue.clear();
    }
}
