/*
 * Empty interface for the callbacks that MapViewDelegateCreator queues and OnMapReadyWrapper
 * holds.
 */
package com.google.android.gms.maps;

public abstract interface OnMapReadyListener
{
}
