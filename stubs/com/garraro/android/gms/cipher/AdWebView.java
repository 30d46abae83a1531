// Stands in for the renamed Play services ads web view: the view an ad renders in.
package com.garraro.android.gms.cipher;

public interface AdWebView {
    void finishRendering();

    void stopLoading();
}
