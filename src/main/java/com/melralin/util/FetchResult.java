/*
 * Outcome of one fetch; a non-null error selects onError.
 */
package com.melralin.util;

import java.util.List;
import java.util.Map;

final class FetchResult
{
	public byte[] body;
	public Map<String, List<String>> headers;
	public Exception error;
}
