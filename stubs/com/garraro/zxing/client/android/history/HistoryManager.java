// SKELETON
package com.garraro.zxing.client.android.history;

public class HistoryManager {
}
