// SKELETON
package com.garraro.core.collect;

public class ImageList<T0,T1> {
}
