/*
 * Receives a parsed Theme, or an error code where GoodsResponseHandler uses 0 for transport
 * failures and 1 for missing or unparseable content.
 */
package com.melralin.o.network;

import com.melralin.o.model.Theme;

public interface GoodsResponseListener {
    void onError(int errorCode);

    void onSuccess(Theme theme);
}
