// SKELETON
package com.garraro.common.collect;

public class Lists {
}
