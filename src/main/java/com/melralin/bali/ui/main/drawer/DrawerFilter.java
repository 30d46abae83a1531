package com.melralin.bali.ui.main.drawer;

/**
 * Three filter values: ALL, CONTACTS and CHANNELS.
 */
public enum DrawerFilter
{
	ALL, CONTACTS, CHANNELS
}
