// SKELETON
package com.garraro.common.util.concurrent;

public class SettableFuture {
}
