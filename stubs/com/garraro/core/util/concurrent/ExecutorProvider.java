// SKELETON
package com.garraro.core.util.concurrent;

public class ExecutorProvider {
}
