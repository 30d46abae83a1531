// SKELETON
package com.garraro.zxing.client.android.result;

public class ResultHandler {
}
