/*
 * Empty final class; it declares no members.
 */
package com.melralin;

public final class AppConstants {
}
