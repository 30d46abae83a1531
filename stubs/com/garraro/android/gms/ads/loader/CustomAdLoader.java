// SKELETON
package com.garraro.android.gms.ads.loader;

public class CustomAdLoader {
}
