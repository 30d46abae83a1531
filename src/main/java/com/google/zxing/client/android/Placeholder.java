package com.google.zxing.client.android;

/**
 * Empty placeholder class.
 */
public final class Placeholder {}
