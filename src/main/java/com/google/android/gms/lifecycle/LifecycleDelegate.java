/*
 * Lifecycle callbacks that DelegateHolder's queued actions forward to; OnCreateAction calls
 * onCreate and OnStartAction calls onStart.
 */
package com.google.android.gms.lifecycle;

import android.os.Bundle;

/**
 * Delegate interface for lifecycle callbacks.
 */
public interface LifecycleDelegate {

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onCreateView(Bundle savedInstanceState);

    void onResume();

    void onStart();

    void onPause();
}
