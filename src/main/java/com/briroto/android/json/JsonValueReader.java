/*
 * Holds the type and span of the parser's current scalar token inside the shared input array and
 * converts it on demand to a long, a double or a String. The first conversion sets done, and later
 * calls to any accessor return the cached field until done is cleared for the next token. String
 * decoding writes into the input array itself, over the token's own chars.
 */
package com.briroto.android.json;

import com.briroto.android.common.Marker;
import com.briroto.android.hal.StringUtils;

public final class JsonValueReader implements Marker {

	public char[] buffer;
	/**
	 * start is the token's first char, the opening quote for strings, and end is one past its
	 * last.
	 */
	public int start = 0, end = 0;
	/**
	 * Type codes follow the parser: 1 boolean, 2 integer, 3 real, 4 string, 5 null.
	 */
	public int type = -1;
	public boolean done = false, valid = true;
	public boolean boolValue = false;

	private long longValue = 0L;
	private double doubleValue = 0.0;
	private String stringValue = null;

	public final long getLongValue() {
		if (done) {
			return longValue;
		}
		switch (type) {
		case 2: // integer
			done = true;
			valid = scanLong();
			break;
		case 3: // real
			done = true;
			valid = scanDouble();
			break;
		case 4: // string, parsed without its quotes
			done = true;
			// A quoted number is parsed from the chars between the quotes, after the closing quote
			// is overwritten with '\0'.
			buffer[end - 1] = '\0';
			longValue = StringUtils.toLong(new String(buffer, (start + 1), ((end - 1) - (start + 1))));
			doubleValue = longValue;
			valid = true;
			break;
		}
		return longValue;
	}

	public final double getDoubleValue() {
		if (done) {
			return doubleValue;
		}
		switch (type) {
		case 2: // integer
			done = true;
			valid = scanLong();
			break;
		case 3: // real
			done = true;
			valid = scanDouble();
			break;
		default:
			// Non-numeric types give NaN.
			done = true;
			valid = true;
			doubleValue = Double.NaN;
		}

		return doubleValue;
	}

	public final String readString(boolean intern) {
		if (4 != type) {
			return null;
		}
		if (done) {
			return stringValue;
		}
		done = true;
		valid = true;
		int begin = start + 1;
		int finish = end - 1;
		// With intern false, escapes are decoded in place: the write index resPos never passes the
		// read index pos, so output only overwrites chars already read.
		if (!intern) {
			stringValue = null;
			int pos = begin;
			int resPos = begin;
			while (pos != finish) {
				char ch = buffer[pos++];
				if ('\\' == ch) {
					if (pos == finish) {
						valid = false;
						return null;
					}
					switch (buffer[pos++]) {
					case '\\':
						ch = '\\';
						break;
					case '/':
						ch = '/';
						break;
					case '\"':
						ch = '\"';
						break;
					case 'f':
						ch = '\f';
						break;
					case 'b':
						ch = '\b';
						break;
					case 'r':
						ch = '\r';
						break;
					case 'n':
						ch = '\n';
						break;
					case 't':
						ch = '\t';
						break;
					case 'u':
						int value = parseHex4(pos, finish);
						pos += 4;
						if (-1 == value) {
							valid = false;
							return null;
						}
						if (0xD800 <= value && 0xDBFF >= value) {
							if (finish - pos < 6) {
								valid = false;
								return null;
							}
							if ('\\' != buffer[pos++]) {
								valid = false;
								return null;
							}
							if ('u' != buffer[pos++]) {
								valid = false;
								return null;
							}
							int value2 = parseHex4(pos, finish);
							pos += 4;
							if (-1 == value2) {
								valid = false;
								return null;
							}
							// keep the surrogate pair as two chars
							buffer[resPos++] = (char) value;
							value = value2;
						}
						ch = (char) value;
						break;
					default:
						valid = false;
						return null;
					}

				}
				buffer[resPos++] = ch;
			}
			buffer[resPos] = '\0';
			// finish moves to the end of the decoded text, so the String below covers only decoded
			// chars.
			finish = resPos;
		} else {
			// With intern true, the raw text between the quotes is taken as is, escapes included.
			buffer[finish] = '\0';
		}

		if (valid) {
			stringValue = (new String(buffer, begin, finish - begin));
		}
		return stringValue;
	}

	public final String readStringCopy(boolean shouldIntern) {
		String value = readString(shouldIntern);

		if (null == value) {
			return null;
		} else {
			// A fresh String is built from a char copy of the decoded value.
			return new String(value.toCharArray());
		}
	}

	private int parseHex4(int pos, int end) {
		int value = 0;
		// -1 marks fewer than four chars left or a non-hex digit; each digit multiplies the value
		// by 16 first, and 0-9, a-f and A-F are accepted.
		if (end - pos < 4) {
			value = -1;
		} else {
			int i = 0;
			while (4 > i) {
				char ch = buffer[pos++];
				int num = ch;
				value *= 16;
				if (ch >= 48 && ch <= 57) {
					value += num - 48;
				} else {
					if (ch < 97 || ch > 102) {
						if (ch < 65 || ch > 70) {
							return -1;
						}
						value += (num - 65) + 10;
					} else {
						value += (num - 97) + 10;
					}
				}
				i++;
			}
		}
		return value;
	}

	private boolean scanLong() {
		char ret = buffer[end];
		// The char at end is saved and restored around the conversion, leaving the buffer as it
		// was.
		buffer[end] = '\0';
		longValue = StringUtils.toLong(new String(buffer, start, end - start));
		doubleValue = longValue;
		buffer[end] = ret;
		return true;
	}

	private boolean scanDouble() {
		char ret = buffer[end];
		buffer[end] = '\0';
		doubleValue = StringUtils.toDouble(new String(buffer, start, end - start));
		// The long is the double truncated toward zero, so 2.9 gives 2.
		longValue = (long) doubleValue;
		buffer[end] = ret;
		return true;
	}
}
