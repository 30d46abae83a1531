package com.garraro.android.gms.signin.internal;

import com.garraro.android.gms.cipher.yj;

/**
 * Implements yj and declares no members of its own.
 */
public final class SignInEmptyImpl implements yj {
}
