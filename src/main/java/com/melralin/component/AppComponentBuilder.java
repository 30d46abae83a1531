/*
 * Holds the AppModule that DaggerAppComponent's factories receive when the component is
 * constructed.
 */
package com.melralin.component;

public final class AppComponentBuilder {
  public AppModule appModule;

  AppComponentBuilder(byte unused) {
    this();
  }

  private AppComponentBuilder() {}

}
