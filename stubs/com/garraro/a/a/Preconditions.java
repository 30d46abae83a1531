// SKELETON
package com.garraro.a.a;

public class Preconditions {
}
