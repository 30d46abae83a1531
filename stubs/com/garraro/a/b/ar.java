// SKELETON
package com.garraro.a.b;

public class ar {
}
