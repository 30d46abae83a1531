// Stands in for the renamed Play services sign-in client interface that SignInEmptyImpl implements;
// its callers use no members of it.
package com.garraro.android.gms.cipher;

public interface yj {
}
