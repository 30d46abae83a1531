/*
 * Two access modes, Read and Write, as a package-private enum.
 */
package com.melralin.providers;

enum AccessMode
{
	Read,
	Write
}
