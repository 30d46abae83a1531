// Stands in for Play services work-source helper: a(workSource) lists the package
// names a WorkSource holds (none for a null one).
package com.google.android.gms.cipher;

import android.os.WorkSource;

import java.util.ArrayList;
import java.util.List;

public final class wy {
    private wy() {
    }

    public static List<String> a(WorkSource workSource) {
        List<String> names = new ArrayList<String>();
        if (workSource == null) {
            return names;
        }
        for (int i = 0; i < workSource.size(); i++) {
            String name = workSource.getPackageName(i);
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }
}
