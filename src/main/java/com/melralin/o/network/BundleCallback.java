/*
 * Receives the outcome of a bundle fetch: the parsed StoreContent on success, or an integer error
 * code.
 */
package com.melralin.o.network;

import com.melralin.o.model.StoreContent;

public interface BundleCallback {
    void onError(int i);

    void onSuccess(StoreContent storeContent);
}
