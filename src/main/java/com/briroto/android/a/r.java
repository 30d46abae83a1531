package com.briroto.android.a;

public interface r extends an {
}
