/*
 * Declares an empty final class with no fields or methods.
 */
package com.melralin.ui.dateofbirth;

public final class Placeholder {
}
