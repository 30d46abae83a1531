/*
 * Carries one untyped value back from the handler thread; callers check its type with instanceof.
 */
package com.melralin.providers;

public final class ProviderResult
{
	Object value;
	
	public ProviderResult(final Object value) {
		this.value = value;
	}
}
