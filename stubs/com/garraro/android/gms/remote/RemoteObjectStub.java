// SKELETON
package com.garraro.android.gms.remote;

public class RemoteObjectStub {
}
