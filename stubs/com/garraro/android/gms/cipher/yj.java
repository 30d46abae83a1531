// SKELETON
package com.garraro.android.gms.cipher;

public interface yj {
}
