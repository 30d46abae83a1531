// SKELETON
package com.garraro.a.a;

public class p {
}
