package com.garrobex.ids;

/**
 * Filled in by IDS.ids_get_properties_from_cache; errorCode 0 means properties are set.
 */
public class PropertyResponseData {
	public int errorCode = -1;
	public Property[] properties;
}
