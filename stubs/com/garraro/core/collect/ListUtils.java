// SKELETON
package com.garraro.core.collect;

public class ListUtils {
}
