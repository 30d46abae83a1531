// Stands in for the Play services ads custom-rendered ad loader that a custom-rendered ad's loaded
// listener keeps; its callers use no members of it.
package com.google.android.gms.ads.loader;

public interface CustomAdLoader {
}
