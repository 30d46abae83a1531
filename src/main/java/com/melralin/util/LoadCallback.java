/*
 * Receives a fetch's body and response headers, or its failure.
 */
package com.melralin.util;

import java.util.List;
import java.util.Map;

public interface LoadCallback
{
	void onSuccess(final byte[] result, final Map<String, List<String>> headers);

	void onError(final Exception error);
}
