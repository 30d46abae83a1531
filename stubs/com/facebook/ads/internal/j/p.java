// Stands for the Facebook Audience Network's internal bitmap blur engine interface (shortened
// name) that y holds.
package com.facebook.ads.internal.j;

public interface p {
}
