// SKELETON
package com.garraro.a.e;

public class a_2 {
}
