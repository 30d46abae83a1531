// SKELETON
package com.garraro.common.base;

public class Checks {
}
