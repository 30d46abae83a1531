/*
 * Stores each tile's bytes in a file named by its key, and every access method is synchronized on
 * the cache, so reads and writes of one file do not interleave. put writes the bytes and deletes
 * the file if the write fails. get reads the whole file back into the tile it is given and returns
 * null when the file is absent, short or unreadable. clear deletes every file in the directory,
 * while close and release leave the files in place.
 */
package com.d.tilecache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps downloaded tile images (their encoded bytes in Tile2.data) as files under the app's
 * cache directory, one file per tile key.
 */
final class DiskTileCache implements TileCache2 {
    private final File dir;

    DiskTileCache(Context context) {
        dir = new File(context.getCacheDir(), "tiles");
        dir.mkdirs();
    }

    private File fileFor(Tile2 tile) {
        return new File(dir, tile.key);
    }

    @Override
    public synchronized void put(Tile2 tile) {
        // Tiles without bytes are not stored, so an existing file for that key stays unchanged.
        if (tile.data == null || tile.data.length == 0) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileFor(tile));
            out.write(tile.data);
        } catch (IOException e) {
            Log.w("mq.maps.diskcache", "Could not store tile " + tile.key, e);
            // A failed write removes the file so that a truncated image is not read later.
            fileFor(tile).delete();
        } finally {
            close(out);
        }
    }

    @Override
    public synchronized Tile2 get(Tile2 tile) {
        File f = fileFor(tile);
        if (!f.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            // The file length sizes the buffer; the loop repeats because read may return fewer
            // bytes than asked.
            byte[] data = new byte[(int) f.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // If the file shrank during reading, the tile counts as missing instead of carrying
            // partial bytes.
            if (read != data.length) {
                return null;
            }
            // The caller's tile object is filled in and returned, not a new one.
            tile.data = data;
            return tile;
        } catch (IOException e) {
            Log.w("mq.maps.diskcache", "Could not read tile " + tile.key, e);
            return null;
        } finally {
            close(in);
        }
    }

    @Override
    public synchronized void remove(Tile2 tile) {
        fileFor(tile).delete();
    }

    @Override
    public synchronized boolean contains(Tile2 tile) {
        return fileFor(tile).isFile();
    }

    @Override
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /** The files stay on disk for the next map. */
    @Override
    public void close() {
    }

    @Override
    public void release() {
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
