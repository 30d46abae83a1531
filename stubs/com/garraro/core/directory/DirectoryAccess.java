// SKELETON
package com.garraro.core.directory;

public class DirectoryAccess {
}
