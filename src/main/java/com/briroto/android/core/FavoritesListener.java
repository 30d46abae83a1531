package com.briroto.android.core;

import com.briroto.android.common.Marker;

/**
 * Receives request batches to add or remove, plus an API key.
 */
interface FavoritesListener extends Marker {
    void addListener(RequestBatch batch);

    void removeListener(RequestBatch batch);

    void setToken(String apiKey);
}
