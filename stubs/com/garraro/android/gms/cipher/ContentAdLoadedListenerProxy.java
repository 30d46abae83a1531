// SKELETON
package com.garraro.android.gms.cipher;

public class ContentAdLoadedListenerProxy {
}
