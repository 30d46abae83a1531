// Stands in for Play services ads web view: the view an ad renders in.
package com.google.android.gms.cipher;

public interface AdWebView {
    void finishRendering();

    void stopLoading();
}
