// Stands in for the renamed Play services IAccountAccessor binder interface that
// ISignInService.loadAccountPermissions carries; the callers only pass it on.
package com.garraro.android.gms.common.internal;

import android.os.IInterface;

public interface zzp extends IInterface {
}
