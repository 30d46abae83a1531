/*
 * Receives the key exchange result, the current request and the upper-cased passphrase.
 */
package com.melralin.ui.dateofbirth;

import com.melralin.model.PairingRequest;

public interface KeyExchangeListener {
    public void onExchangeFinished(boolean confirmed, PairingRequest request, String passphrase);
}
