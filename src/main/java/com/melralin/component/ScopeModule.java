/*
 * Empty module class that the activity-scope factories take and store.
 */
package com.melralin.component;

public final class ScopeModule {}
