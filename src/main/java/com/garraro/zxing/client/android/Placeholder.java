package com.garraro.zxing.client.android;

/**
 * Empty placeholder class.
 */
public final class Placeholder {}
