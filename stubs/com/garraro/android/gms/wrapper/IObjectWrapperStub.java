// SKELETON
package com.garraro.android.gms.wrapper;

public class IObjectWrapperStub {
}
