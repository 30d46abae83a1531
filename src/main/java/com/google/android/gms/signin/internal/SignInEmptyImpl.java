/*
 * Declares a final class that implements yj and has no members of its own.
 */
package com.google.android.gms.signin.internal;

import com.google.android.gms.cipher.yj;

public final class SignInEmptyImpl implements yj {
}
