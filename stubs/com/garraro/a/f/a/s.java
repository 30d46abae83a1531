// SKELETON
package com.garraro.a.f.a;

public class s {
}
