package com.briroto.android.core;

import com.briroto.android.hal.BooleanCallback;

/**
 * Forwards a boolean result to the owning invite request.
 */
final class ForwardingListener implements BooleanCallback {

    public ForwardingListener(InviteRequest request) {
        m_request = request;
    }

    @Override
    public final void onResult(boolean result) {
        m_request.notifyResult(result);
    }

    private InviteRequest m_request;
}
