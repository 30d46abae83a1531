/*
 * An empty class with no fields or methods beyond those of Object.
 */
package com.melralin.model.data;

public class DataItem {
}
