// Stands in for com.facebook.ads.internal.j.Payload, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface Payload {
}
