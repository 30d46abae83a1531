// SKELETON
package com.garraro.core.concurrent.future;

public class ResultFuture {
}
