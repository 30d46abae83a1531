// Stands in for the renamed Play services SafeParcelable: a Parcelable written field by field with
// headers (see zzb) so that readers skip fields they do not know.
package com.garraro.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
