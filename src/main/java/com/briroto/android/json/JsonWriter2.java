/*
 * Writes a Document tree as compact JSON into a StringBuilder, choosing the form from the tag
 * returned by size() and recursing into maps and lists; a null Document is written as null.
 */
package com.briroto.android.json;

import com.briroto.android.common.Document;
import com.briroto.android.hal.StringUtils;

import java.util.Enumeration;

final class JsonWriter2 {

	public static void writeValue(StringBuilder sb, Document value) {
		if (null == value) {
			sb.append("null");
			return;
		}

		int type = value.size();

		switch (type) {
		case 2: // map
			sb.append('{');
			{
				// Keys are escaped and quoted; hasMore is reread after each value so commas go
				// only between entries.
				Enumeration<String> keys = value.keys();
				for (boolean hasMore = keys.hasMoreElements(); hasMore; ) {
					String key = keys.nextElement();
					sb.append('\"');
					sb.append(StringUtils.escape(key));
					sb.append("\":");
					writeValue(sb, value.getObject(key));
					hasMore = keys.hasMoreElements();
					if (hasMore) {
						sb.append(',');
					}
				}
			}
			sb.append('}');
			break;
		case 16: // boolean
			if (value.isClosed()) {
				sb.append("true");
			} else {
				sb.append("false");
			}
			break;
		case 4: // double
			double d = value.getTimestamp();
			// NaN has no JSON number form, so it is written as null.
			if (Double.isNaN(d)) {
				sb.append("null");
				return;
			}
			sb.append(d);
			break;
		case 32: // string
			String str = value.toJson();
			// Text that is empty, before or after escaping, is written as a pair of quotes.
			if (StringUtils.isEmpty(str)) {
				sb.append("\"\"");
				break;
			}
			str = StringUtils.escape(str);
			if (StringUtils.isEmpty(str)) {
				sb.append("\"\"");
				break;
			}
			sb.append('\"');
			sb.append(str);
			sb.append('\"');
			break;
		case 1: // list
			sb.append('[');
			int l = value.length();
			for (int i = 0; i < l; i++) {
				writeValue(sb, value.getObjectAt(i));
				if (i < (l - 1))
					sb.append(',');
			}
			sb.append(']');
			break;

		case 8: // long
			sb.append(value.getCreated());
			break;
		case 64: // null
			sb.append("null");
			break;
		// Any other tag appends nothing.
		default:
		}
	}
}
