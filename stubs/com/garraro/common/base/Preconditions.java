// SKELETON
package com.garraro.common.base;

public class Preconditions {
}
