package com.briroto.android.hal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.briroto.android.core.CallbackRegistry;
import com.briroto.android.core.Logger2;
import com.briroto.android.core.ParseCallbacks;
import com.briroto.android.common.Scheduler;

public final class AuthRequester implements CallbackRegistry {

    public AuthRequester(Context context, Scheduler executor, String key) {
        _context = context;
        _executor = executor;
        _key = key;
    }

    @Override
    public final void setCallbacks(ParseCallbacks callbacks) {
        _parseCallbacks = callbacks;
    }

    @Override
    public final boolean request(String hashSource) {
        boolean success = false;
        if (_nonce == null) {
            try {
                // Generate a nonce that we'll send out with our request
                // and expect back as part of the response
                _nonce = CryptoUtil.generateNonce();
                String body = CryptoUtil.buildSharingRequest(_context, _key, hashSource, _nonce);
                // Register the receiver that will get our response
                IntentFilter filter = new IntentFilter(RESPONSE_ACTION);
                _receiver = new AuthResponseReceiver(this);
                _context.registerReceiver(_receiver, filter);
                // Send out the request as a broadcast with the body
                // of the request encoded in the request intent
                Intent request = new Intent();
                request.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                request.setAction(REQUEST_ACTION);
                request.putExtra("body", body);
                _context.sendBroadcast(request);
                // Schedule a task so that if no response is
                // received, we tidy up
                _timeoutTask = new CleanupTask(this);
                _executor.postDelayed(_timeoutTask, 2000L);
                success = true;
            } catch (Throwable ignored) {
                // When an error occurs, stop listening
                cancel();
            }
        }
        return success;
    }

    @Override
    public final void cancel() {
        if (_nonce != null) {
            try {
                _context.unregisterReceiver(_receiver);
                _executor.cancel(_timeoutTask);
            } catch (Throwable t) {
                Logger2.logException(t, false);
            }
            _receiver = null;
            _timeoutTask = null;
            _nonce = null;
            _parseCallbacks = null;
        }
    }

    private static final String REQUEST_ACTION = "com.briroto.android.hal.auth.REQUEST";
    private static final String RESPONSE_ACTION = "com.briroto.android.hal.auth.RESPONSE";

    private Context _context;
    Scheduler _executor;
    private String _key;
    private AuthResponseReceiver _receiver;
    private CleanupTask _timeoutTask;
    ParseCallbacks _parseCallbacks;
    String _nonce;

    // CallbackRegistry's names for setCallbacks, cancel and request.
    public void addCallback(com.briroto.android.core.ParseCallbacks a0) { setCallbacks(a0); }
    public void clear() { cancel(); }
    public boolean hasCallback(String a0) { return request(a0); }
}
