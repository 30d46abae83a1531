/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.j, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface j extends com.briroto.android.a.j {
    default void a(com.facebook.ads.internal.j.n a0, int a1, int a2, Object a3) {  }
    default void setConversation(Object a0) {  }
    default void setEntries(Object a0) {  }
    default void setSelectedCode(String a0) {  }
}
