// Stands in for Play services IObjectWrapper.Stub under the name the ad mediation stub
// uses; it is the same binder interface as lifecycle.ObjectWrapperStub, whose asInterface it
// hands on to.
package com.google.android.gms.wrapper;

import com.google.android.gms.lifecycle.ObjectWrapperStub;

public abstract class IObjectWrapperStub extends ObjectWrapperStub {
}
