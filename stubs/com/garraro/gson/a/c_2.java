// SKELETON
package com.garraro.gson.a;

public class c_2 {
}
