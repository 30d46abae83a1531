// Stands for the Facebook Audience Network Ad interface (shortened name).
package com.facebook.ads;

public interface a_2 {
}
