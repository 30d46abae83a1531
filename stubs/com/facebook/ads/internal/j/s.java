// Stands for the Facebook Audience Network's internal Java bitmap blur engine (shortened name)
// that y creates.
package com.facebook.ads.internal.j;

public class s implements p {
}
