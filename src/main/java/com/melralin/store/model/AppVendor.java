package com.melralin.store.model;

public class AppVendor {
}
