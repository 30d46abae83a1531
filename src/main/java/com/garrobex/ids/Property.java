package com.garrobex.ids;

/**
 * One user property by its URN name, such as urn:bbid:uid.
 */
public class Property {
	public final String name;
	public final String value;

	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
