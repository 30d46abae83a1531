/*
 * Walks a JSON text recursively, pulling tokens from a JsonTokenizer and reporting each container
 * start and end, member name and scalar to the handler on top of a handler stack. Scalars are not
 * converted here: the shared JsonValueReader is pointed at the token's type and span, and the
 * handler decides how to read it. depth rises at each '{' or '[' and falls at its close, and a
 * handler can be pushed at a chosen depth and popped during the parse, even from inside a
 * callback. Malformed input is skipped to its end and the parse reports false.
 */
package com.briroto.android.json;

import com.briroto.android.common.Marker;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

/**
 * JSON event parser for reading JSON data by handling JSON events and invoking Elements creation.
 */

//Supported events: begin object, end object, begin array, end array, number , boolean, string or null
public final class JsonParserImpl implements JsonParser {

	/**
	 * handlerStack, savedDepths and depthHistory grow and shrink together, one entry per pushed
	 * handler.
	 */
	private CopyableVector<JsonHandler> handlerStack;
	private JsonHandler currentHandler;
	private JsonValueReader valueReader;
	private JsonTokenizer tokenizer;
	/**
	 * Same object as tokenizer.token, so each nextToken call updates it in place.
	 */
	private JsonToken token;
	private CopyableVector<Marker> containerValues;
	private int depth;
	/**
	 * Depth at the moment each handler was pushed.
	 */
	private CopyableVector<Long> savedDepths;
	/**
	 * Depth each handler runs at: equal to the saved depth for pushHandler, the requested depth
	 * for pushHandlerAt.
	 */
	private CopyableVector<Long> depthHistory;

	public JsonParserImpl() {
		handlerStack = new CopyableVector<JsonHandler>(4);
		savedDepths = new CopyableVector<Long>(4);
		depthHistory = new CopyableVector<Long>(4);
		depth = 0;
		containerValues = new CopyableVector<Marker>(4);
		tokenizer = new JsonTokenizer();
		token = tokenizer.token;
		valueReader = new JsonValueReader();
	}

	@Override
	public final boolean parse(String json) {
		boolean ok = false;
		// A null or empty string returns false without touching the tokenizer.
		if (null != json) {
			final int length = json.length();
			if (0 == length) {
				return false;
			} else {
				ok = true;
				try {
					char[] chars = json.toCharArray();
					tokenizer.setInput(chars, length);
					// The reader works on the same array the tokenizer scans, so token offsets
					// index straight into it and in-place string decoding changes it.
					valueReader.buffer = chars;
					ok = parseValue();
				} catch (ConversationItem ex) {
					ok = true;
				} catch (Exception x) {
					ok = false;
				}
			}
		}
		return ok;
	}

	@Override
	public final void pushHandler(JsonHandler Json_handler) {
		handlerStack.addElement(Json_handler);
		// depth is left as is, so saved and recorded depth match and the later pop changes
		// nothing.
		savedDepths.addElement((long) depth);
		depthHistory.addElement((long) depth);
		currentHandler = Json_handler;
	}

	@Override
	public final void pushHandlerAt(JsonHandler Json_handler, int depth_) {
		handlerStack.addElement(Json_handler);
		savedDepths.addElement((long) depth);
		depthHistory.addElement((long) depth_);
		// Example: pushed at 5 while depth is 2, so 2 is saved and 5 recorded; if depth is 6 at
		// the pop, it drops by 3 to 3.
		depth = depth_;
		currentHandler = Json_handler;
	}

	@Override
	public final void popHandler() {
		final int count = handlerStack.size();
		handlerStack.removeElementAt(count - 1);
		final long savedDepth = savedDepths.elementAt(count - 1);
		final long currDepth = depthHistory.elementAt(count - 1);
		savedDepths.removeElementAt(count - 1);
		depthHistory.removeElementAt(count - 1);
		// The handler below becomes current; popping the last one leaves null.
		currentHandler = ((count - 1) > 0 ? handlerStack.lastElement() : null);
		depth -= currDepth - savedDepth;
	}

	@Override
	public final void clearHandlers() {
		handlerStack.removeAllElements();
		containerValues.removeAllElements();
		currentHandler = null;
	}

	private boolean parseValue() throws Exception {
		// Comment tokens (type 14) are skipped before a value is read.
		do {
			tokenizer.nextToken();
		} while (14 == token.type); // skip comments
		switch (token.type) {

			case 6: { // string
				// Scalars only tag the reader with a type and the token's span; conversion is left
				// to the handler.
				setValueType(4);
				emitValue(valueReader);
			}
		break;
		case 7: { // integer
			setValueType(2);
			emitValue(valueReader);
		}
		break;
			case 9: { // true
				valueReader.type = 1;
				valueReader.boolValue = true;
				emitValue(valueReader);
			}
			break;
		case 10: { // false
			valueReader.type = 1;
			valueReader.boolValue = false;
			emitValue(valueReader);
		}
		break;
		case 11: { // null
			valueReader.type = 5;

			emitValue(valueReader);
		}
		break;
		case 8: { // real
			setValueType(3);
			emitValue(valueReader);
		}
		break;

		case 2: { // object open
			depth++;
			currentHandler.startObject(depth);
			// Each pass reads one member: a string name, ':', a value, then '}' or ','. A comma
			// leads to the next pass, where a '}' is accepted, so {"a":1,} parses.
			while (tokenizer.nextToken()) {
				boolean comment_failed = true;
				while (14 == token.type && comment_failed) {
					comment_failed = tokenizer.nextToken();
				}
				// nextToken returned false inside the comment run, meaning a bad token.
				if (!comment_failed) {
					endObject();
					break;
				}
				if (3 == token.type) {
					endObject();
					return true;
				} else if (6 == token.type) {
					setValueType(4);
					// Names are read with readString(true), which keeps escape sequences as
					// written.
					final String member_name = valueReader.readString(true);
					if (!(currentHandler.memberName(depth, member_name))) {
						throwSyntaxError();
					}
					if (tokenizer.nextToken() && 13 == token.type) {
						if (parseValue()) {
							// After the value, only '}', ',' or a comment may follow.
							if (!tokenizer.nextToken()
									|| (3 != token.type
									&& 12 != token.type
									&& 14 != token.type)) {
								endMember();
								endObject();
								return fail("Missing ',' or '}' in object declaration");
							}
							boolean more_elements2 = true;
							while (14 == token.type && more_elements2) {
								more_elements2 = tokenizer.nextToken();
							}
							if (3 == token.type) {
								endMember();
								endObject();
								return true;
							}
						} else {
							endMember();
							endObject();
							// recover skips whatever input remains after the failed member value,
							// and the object reports false.
							return recover();
						}
					} else {
						endMember();
						endObject();
						return fail("Missing ':' after object member name");
					}
					// A ',' closes this member and the loop reads the next name.
					endMember();
				} else {
					endObject();
					break;
				}
			}
			// Reached on end of input, a bad token, or a token that is neither a name nor '}'.
			return fail("Missing '}' or object member name");
		}
		case 4: { // array open
			depth++;
			currentHandler.startArray(depth);
			tokenizer.skipWhitespace();

			// Peeks at the raw char so an empty array sends no value event; if input ends right
			// after '[', this index is one past the array and the exception makes parse return
			// false.
			if (tokenizer.input[tokenizer.position] == ']') { //check for empty array
				tokenizer.nextToken();
				endArray();
				return true;
			}
			// Each pass parses one element and then needs ',' or ']' after any comments; a ']'
			// right after a comma reaches the default case below, so [1,] fails.
			while (parseValue()) {
				boolean more_elements2;
				do {
					more_elements2 = tokenizer.nextToken();
				} while (14 == token.type && more_elements2);

				boolean conditionMEL = 12 != token.type && 5 != token.type;
				if (!more_elements2 || conditionMEL) {
					endArray();
					return fail("Missing ',' or ']' in array declaration");
				} else if (5 == token.type) {
					endArray();
					return true;
				}
			}
			endArray();
			return recover(); //false
		}
		default:
			// Returns false without consuming the rest of the input; the container cases call
			// recover when they see it.
			StringUtils.literal("Syntax error: value, object or array expected.");
			return false;
		}
		return true;
	}

	private void setValueType(int type) {
		// Clearing done keeps the reader from returning the conversion cached for the previous
		// token.
		valueReader.done = false;

		valueReader.start = token.start;
		valueReader.end = token.end;

		valueReader.type = type;
	}

	private boolean fail(String text) throws Exception {
		StringUtils.literal(text);
		return recover();
	}

	// skips the rest of the input
	private boolean recover() {
		// Reads tokens until the end-of-input token (type 1), discarding all of them, and always
		// returns false.
		do {
			tokenizer.nextToken();
		} while (1 != token.type);
		return false;
	}

	private static void throwSyntaxError() throws Exception {
		throw new ConversationItem((byte) 0);
	}

	private boolean endObject() throws Exception {
		// The handler gets the container's own depth before the decrement, the same depth it got
		// at the start.
		currentHandler.endObject(depth);
		depth--;
		return true;
	}

	private boolean endMember() throws Exception {
		// Unlike the other close events, a false result here is treated as a syntax error.
		if (!(currentHandler.endMember(depth))) {
			throwSyntaxError();
		}
		return true;
	}

	private boolean endArray() throws Exception {
		currentHandler.endArray(depth);
		depth--;
		return true;
	}

	private boolean emitValue(JsonValueReader valueReader) throws Exception {
		currentHandler.value(depth, valueReader);
		return true;
	}
}
