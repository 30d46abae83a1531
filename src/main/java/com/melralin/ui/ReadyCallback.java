/*
 * One-method callback that playSound runs when a sound is prepared, or when setting the sound up
 * throws.
 */
package com.melralin.ui;

interface ReadyCallback {
    void onReady();
}
