/*
 * Fetches the favorites snapshot from users/self/favorites and, on success, hands it to the
 * favorites manager for merging.
 */
package com.briroto.android.core;

final class FavoritesRequest extends RequestBase {
    private BrirotoSession session;
    private FavoritesResponse response6;

    public FavoritesRequest(BrirotoSession session) {
        super();
        this.session = session;
        response6 = new FavoritesResponse();
        response = response6;
    }

    @Override
    public final int compareTo(SyncTarget other) {
        if (other instanceof FavoritesRequest) {
            return 4;
        }
        return 0;
    }

    @Override
    public final boolean appendTo(StringBuilder outUrl) {
        outUrl.append("users/self/favorites");
        return false;
    }

    /**
     * On an ok result, passes the parsed data and version with onJoin -1, so every pending
     * operation with a non-negative op_index is kept and replayed.
     */
    @Override
    public final boolean isActive() {
        boolean success = false;
        if (response6.result.equals("ok")) {
            success = true;

            UserCallback user = session.getFavoritesManager();
            user.addLocation(response6.result2, response6.version, -1);
        }

        return success;
    }

    /**
     * Swaps in an empty response so that a retry parses into fresh fields.
     */
    @Override
    public final void reset() {
        response6 = new FavoritesResponse();
        response = response6;
    }
}
