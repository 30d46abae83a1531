/*
 * Callbacks for a loaded tile and for the pause, resume, clear and dispose lifecycle events.
 */
package com.d.tilecache;

interface TileStateListener {
    /* Loading states */
    void onTileLoaded(Tile2 tile);

    /* lifecycle events */
    void onPause();

    void onResume();

    void onClear();

    void onDispose();

}
