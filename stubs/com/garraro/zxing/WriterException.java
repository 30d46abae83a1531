// SKELETON
package com.garraro.zxing;

public class WriterException extends RuntimeException {
}
