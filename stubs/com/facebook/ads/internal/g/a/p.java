// Stands for the Facebook Audience Network's internal HTTP header map (shortened name).
package com.facebook.ads.internal.g.a;

import java.util.HashMap;

public class p extends HashMap<String, String> {
}
