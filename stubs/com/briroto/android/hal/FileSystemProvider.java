// Stands in for com.briroto.android.hal.FileSystemProvider, a class of the location-sharing SDK that the first commit lacks:
// the platform as ImageCache opens its cache files through it (its Android context); Platform is one.
package com.briroto.android.hal;

public interface FileSystemProvider extends ContextHolder {
}
