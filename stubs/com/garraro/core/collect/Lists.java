// SKELETON
package com.garraro.core.collect;

public class Lists {
}
