// Stands in for Play services sign-in client interface that SignInEmptyImpl implements;
// its callers use no members of it.
package com.google.android.gms.cipher;

public interface yj {
}
