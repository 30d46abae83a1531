// Stands in for the renamed Guava cache Strength: how a cache holds its keys.
package com.garraro.a.b;

public enum ar {
    STRONG,
    SOFT,
    WEAK
}
