/*
 * Implements every JsonHandler callback as a no-op that returns true, so a subclass overrides only
 * the events it needs; true is what the parser accepts from memberName and endMember.
 */
package com.briroto.android.json;

public class JsonEventAdapter implements JsonHandler {

	@Override
	public boolean startObject(int depth) {
		return true;
	}

	@Override
	public boolean endObject(int depth) {
		return true;
	}

	@Override
	public boolean memberName(int depth, String string) {
		return true;
	}

	@Override
	public boolean endMember(int depth) {
		return true;
	}

	@Override
	public boolean startArray(int depth) {
		return true;
	}

	@Override
	public boolean endArray(int depth) {
		return true;
	}

	@Override
	public boolean value(int depth, JsonValueReader jsonValueReader) {
		return true;
	}
}
