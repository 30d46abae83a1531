package com.briroto.android.controls;

/**
 * A listener for the expire time of the timer; setting one starts the timer's refresh.
 */
public interface OnExpireTimeChangedListener {
    void onExpireTimeChanged(long expireTime);
}
