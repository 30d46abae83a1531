// Stands in for the renamed Play services IObjectWrapper.Stub under the name the ad mediation stub
// uses; it is the same binder interface as lifecycle.ObjectWrapperStub, whose asInterface it
// hands on to.
package com.garraro.android.gms.wrapper;

import com.garraro.android.gms.lifecycle.ObjectWrapperStub;

public abstract class IObjectWrapperStub extends ObjectWrapperStub {
}
