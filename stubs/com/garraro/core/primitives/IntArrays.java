// SKELETON
package com.garraro.core.primitives;

public class IntArrays {
}
