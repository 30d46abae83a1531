package com.melralin.ui.activities;

/**
 * Has no fields or methods, and being final it cannot be subclassed.
 */
final class SwitchMapHolder {
}
