// Stands in for the renamed Guava Files: a(name) gives the file extension, without the dot.
package com.garraro.a.d;

import com.google.common.io.Files;

public final class l {
    private l() {
    }

    public static String a(String fullName) {
        return Files.getFileExtension(fullName);
    }
}
