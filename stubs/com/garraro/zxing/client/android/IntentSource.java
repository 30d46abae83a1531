// SKELETON
package com.garraro.zxing.client.android;

public class IntentSource {
}
