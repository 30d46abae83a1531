// SKELETON
package com.garraro.common.io;

public class FileNames {
}
