package com.melralin.ui;

/**
 * The input bar's send and attach taps, under the name the feeds search uses.
 */
public interface InputBarListener extends ActionClickedListener {
}
