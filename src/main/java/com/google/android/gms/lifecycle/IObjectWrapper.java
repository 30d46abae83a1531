package com.google.android.gms.lifecycle;

import android.os.IInterface;

/**
 * An interface for wrapping objects across process boundaries.
 */
public interface IObjectWrapper extends IInterface {

}
