package com.melralin.model;

public class CacheKeys {
}
