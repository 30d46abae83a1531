// Stands for the PayPal device-data library's source app types (shortened name).
package com.f.a.a.a;

public enum k {
    UNKNOWN
}
