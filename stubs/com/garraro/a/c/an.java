// SKELETON
package com.garraro.a.c;

public class an {
}
