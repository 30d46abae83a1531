/*
 * Splits a char array into one token at a time, reusing a single JsonToken that records the type
 * code and the start and end offsets. Each nextToken call skips whitespace, classifies the first
 * char and consumes the rest of the token; on malformed text it returns false and sets the type to
 * 15. Values are not decoded: strings and numbers are only delimited, for JsonValueReader to
 * convert.
 */
package com.briroto.android.json;

import com.briroto.android.common.Marker;
import com.briroto.android.hal.StringUtils;

public final class JsonTokenizer implements Marker {

	public JsonToken token;
	private String trueLiteral;
	private String falseLiteral;
	private String nullLiteral;
	private int limit;
	/**
	 * input and position are package-visible so the parser can peek at the next raw char.
	 */
	char[] input;
	int position;

	public JsonTokenizer() {
		token = new JsonToken();
		// Tails of each keyword after its first letter, which the switch has already consumed.
		trueLiteral = StringUtils.literal("rue");
		falseLiteral = StringUtils.literal("alse");
		nullLiteral = StringUtils.literal("ull");
	}

	public final void setInput(char[] chars, int newLimit) {
		input = chars;
		position = 0;
		limit = newLimit;
		token.buffer = chars;
	}

	public final boolean nextToken() {
		boolean success = true;
		skipWhitespace();
		token.start = position;
		char ch = readChar();
		switch (ch) {
		// readChar returns '\0' at limit, so both the end of input and a NUL char in the text give
		// type 1.
		case '\0':
			token.type = 1; // end of input
			break;
		case '{':
			token.type = 2;
			break;
		case '}':
			token.type = 3;
			break;
		case '[':
			token.type = 4;
			break;
		case ']':
			token.type = 5;
			break;
		case ',':
			token.type = 12;
			break;
		case ':':
			token.type = 13;
			break;
		case 'n':
			token.type = 11;
			success = matchLiteral(nullLiteral, 3);
			break;
		case 't':
			token.type = 9;
			success = matchLiteral(trueLiteral, 3);
			break;
		case 'f':
			token.type = 10;
			success = matchLiteral(falseLiteral, 4);
			break;
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
		case '-':
			// The first char is already consumed; any later '.', 'e', 'E', '+' or '-' makes the
			// token real: "-5" stays 7, while "2.5" and "1e3" become 8.
			token.type = 7; // integer, becomes 8 (real) below
			while (position != limit) {
				char ch2 = input[position];
				if (!((ch2 >= '0' && ch2 <= '9') || (ch2 == '.' || ch2 == 'e' || ch2 == 'E' || ch2 == '+' || ch2 == '-'))) {
					break;
				}
				if ((ch2 == '.' || ch2 == 'e' || ch2 == 'E' || ch2 == '+' || ch2 == '-')) {
					token.type = 8;
				}
				position++;
			}
			break;
		case '\"':
			token.type = 6;
			char last = '\0';
			while (position != limit) {
				last = readChar();
				// A backslash consumes the next char, so an escaped quote does not end the string;
				// decoding happens later.
				if ('\\' == last) {
					readChar();
				} else if ('\"' == last) {
					break;
				}
			}
			// Succeeds only when the last char read is the closing quote; running out of input
			// fails.
			success = ('\"' == last);
			break;
		case '/':
			// block or line comment
			token.type = 14;
			char next = readChar();
			if (next == '*') {
				while (position != limit) {
					if (readChar() == '*') {
						// Stops with position on the '/' of the closing pair, which the readChar
						// below must consume.
						if (input[position] == '/') {
							break;
						}
					}
				}
				if (readChar() != '/') {
					success = false;
				}
			} else if (next == '/') {
				// A line comment runs to the first CR or LF, inclusive, or to the end of input.
				while (position != limit) {
					final char ch_ = readChar();
					if (ch_ == '\r' || ch_ == '\n') {
						break;
					}
				}
			} else {
				success = false;
			}
			break;

		default:
			success = false;
		}
		if (!success) {
			token.type = 15; // error
		}
		// end is exclusive and strings include their quotes: for "ab" at offset 0, start is 0 and
		// end is 4.
		token.end = position;
		return success;
	}

	public final void skipWhitespace() {
		while (position != limit) {
			char token = input[position];
			if (token == ' ' || token == '\t' || token == '\r' || token == '\n') {
				position++;
			} else {
				break;
			}
		}
	}

	private char readChar() {
		return (position == limit ? '\0' : input[position++]);
	}

	private boolean matchLiteral(String literal, int length) {
		char[] arr = literal.toCharArray();
		// Needs length chars left, compares from the last one back, and advances only on a full
		// match; for true it checks "rue" in the three chars after 't'.
		if (((limit - position) >= length)) {
			int i = length;
			while ((i--) != 0) {
				if (input[position + i] != arr[i]) {
					return false;
				}
			}
			position += length;
			return true;
		}
		return false;
	}

}
