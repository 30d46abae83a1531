// Stands for com.briroto.android.b.a_2, the SDK's factory of data values (shortened name): a(type)
// makes an empty core.DataValue of that type (1 list, 2 hash).
package com.briroto.android.b;

public interface a_2 {
    static com.briroto.android.common.o a(int type) {
        return new com.briroto.android.core.DataValue(type);
    }
}
