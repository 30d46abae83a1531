// Stands in for Play services marker annotation that tags the ad library's classes.
package com.google.android.gms.cipher;

@interface AdsInternal {
}
