/*
 * Holds the app component and two modules that a caller sets before constructing
 * DaggerActivityComponent.
 */
package com.melralin.component;

public final class ActivityComponentBuilder {
  public AppComponent appComponent;
  public ScopeModule scopeModule;
  public BuilderModule mainModule;

  ActivityComponentBuilder(byte unused) {
    this();
  }

  private ActivityComponentBuilder() {}

}
