package com.melralin.model;

public enum VanityPinResult {
    SUCCESS;
}
