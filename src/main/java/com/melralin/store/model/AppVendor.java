package com.melralin.store.model;

/**
 * The vendor of an app, as the store describes it.
 */
public class AppVendor {


}
