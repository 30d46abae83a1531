// Stands in for Play services IObjectWrapper binder interface under the name the
// in-app purchase manager creator uses: an object handed across a binder, here the activity.
package com.google.android.gms.remote;

import android.os.IInterface;

public interface IRemoteObject extends IInterface {
}
