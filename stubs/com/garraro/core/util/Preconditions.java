// SKELETON
package com.garraro.core.util;

public class Preconditions {
}
