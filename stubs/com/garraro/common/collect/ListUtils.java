// SKELETON
package com.garraro.common.collect;

public class ListUtils {
}
