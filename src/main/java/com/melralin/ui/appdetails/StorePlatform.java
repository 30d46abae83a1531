/*
 * Maps the platform string of a subscription to a constant, and refreshSubscriptionViews switches
 * on the result. Matching is exact and case-sensitive, and null or any unknown name gives OTHER.
 * toString returns the stored name rather than the constant's name.
 */
package com.melralin.ui.appdetails;

public enum StorePlatform {
    ANDROID("android"),
    IOS("ios"),
    BB10("bb10"),
    OTHER("");

    private final String storeName;

    private StorePlatform(String storeName) {
        this.storeName = storeName;
    }

    final public static StorePlatform fromName(String name) {
        return "android".equals(name)? StorePlatform.ANDROID :
                "ios".equals(name)? StorePlatform.IOS :
                "bb10".equals(name)? StorePlatform.BB10 :
                        StorePlatform.OTHER;
    }

    @Override
    final public String toString() {
        return storeName;
    }
}
