// SKELETON
package com.garraro.b.a;

public class h {
}
