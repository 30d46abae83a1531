package com.briroto.android.core;

import com.briroto.android.common.Marker;

/**
 * Receives request batches to add or remove, plus an API key.
 */
interface FavoritesListener extends Marker {
    void addListener(RequestBatch batch);

    void removeListener(RequestBatch batch);

    void setToken(String apiKey);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void onFailure(Object a0) {  }
    default void onSuccess(Object a0) {  }
    default void onToken(String a0) {  }
    default void removeItem(Object a0) {  }
    default void removeItem(String a0) {  }
    default void setHost(Object a0) {  }
    // briroto-gen end
}
