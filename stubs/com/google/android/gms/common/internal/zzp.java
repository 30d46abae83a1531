// Stands in for Play services IAccountAccessor binder interface that
// ISignInService.loadAccountPermissions carries; the callers only pass it on.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public interface zzp extends IInterface {
}
