// Stands in for com.briroto.android.hal.IntentData, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface IntentData {
    void putExtra(String a0, String a1);
    void putExtra(String a0, boolean a1);
    void putExtra(String a0, double a1);
    void putExtra(String a0, float a1);
    void putExtra(String a0, int a1);
    void putExtra(String a0, long a1);
    void setAction(String a0);
    void setClassName(String a0);
    void setData(String a0);
    void setFlags(int a0);
    void setPackage(String a0);
    void setType(String a0);
}
