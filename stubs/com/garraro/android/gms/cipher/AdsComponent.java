// Stands in for the renamed Play services marker annotation that tags the ad library's classes.
package com.garraro.android.gms.cipher;

@interface AdsComponent {
}
