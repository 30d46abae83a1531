package com.melralin.bali.ui.main.drawer;

/**
 * Has no fields or methods, so an instance carries no state.
 */
public final class EmptyHolder
{
	/* Does Nothing */
}
