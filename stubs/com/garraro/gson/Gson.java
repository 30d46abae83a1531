// SKELETON
package com.garraro.gson;

public class Gson {
}
