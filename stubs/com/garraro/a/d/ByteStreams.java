// SKELETON
package com.garraro.a.d;

public class ByteStreams {
}
