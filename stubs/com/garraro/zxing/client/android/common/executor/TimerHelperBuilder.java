// SKELETON
package com.garraro.zxing.client.android.common.executor;

public class TimerHelperBuilder {
}
