// Stands in for a renamed Guava Files.getFileExtension: the extension of a file name, without the dot.
package com.garraro.common.io;

import com.google.common.io.Files;

public final class FileNames {
    private FileNames() {
    }

    public static String getExtension(String fullName) {
        return Files.getFileExtension(fullName);
    }
}
