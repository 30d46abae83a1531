// SKELETON
package com.garraro.support.base;

public class ActionBarUtils {
}
