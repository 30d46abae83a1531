/*
 * Receives the outcome of a GoodsFetchTask: either a parsed GoodsResult or a bare failure signal.
 */
package com.melralin.o.network;

public interface GoodsCallback {
    void onFailure();

    void onSuccess(GoodsResult goodsResult);
}
