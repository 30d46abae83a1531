// Stands in for com.briroto.android.core.StringUtils, the name under which the SDK's core package reaches
// the string helpers of com.briroto.android.hal.StringUtils (one class, two names: this one inherits all).
package com.briroto.android.core;

public class StringUtils extends com.briroto.android.hal.StringUtils {
}
