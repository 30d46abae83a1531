/*
 * Builds a Document tree from parser events, keeping a stack of open containers and a parallel
 * stack of member keys with one placeholder node per open member. Scalars are attached as they
 * arrive: appended to an array, or put under the current key of an object. A finished container is
 * appended to a parent array at once, but bound to a parent object only at endMember. When the
 * container at stopDepth closes, the builder pops itself from the parser's handler stack.
 */
package com.briroto.android.json;

import com.briroto.android.common.Document;
import com.briroto.android.core.DataValue;
import com.briroto.android.hal.CopyableVector;

public final class JsonTreeBuilder extends JsonEventAdapter {

	/**
	 * The first container started, or the current node at an endMember when none was started; for
	 * a lone top-level scalar it stays null.
	 */
	public Document root;
	private JsonParserBase sink;
	private int stopDepth;
	private CopyableVector<Document> containers;
	private Document current;
	private Document lastValue;
	private CopyableVector<String> keys;
	private CopyableVector<Document> memberNodes;

	public JsonTreeBuilder(JsonParserBase sink, int depth) {
		this.sink = sink;
		stopDepth = depth;
		containers = new CopyableVector<Document>();
		root = null;
		current = null;
		lastValue = null;
		keys = new CopyableVector<String>();
		memberNodes = new CopyableVector<Document>();
	}

	@Override
	public final boolean startArray(int depth) {
		current = new DataValue(1);
		containers.addElement(current);
		if (root == null) {
			root = current;
		}
		return true;
	}

	@Override
	public final boolean endArray(int depth) {
		lastValue = current;
		containers.removeElementAt(containers.size() - 1);
		if (containers.size() > 0) {
			current = containers.lastElement();
		} else {
			current = null;
		}
		// A parent whose size() is 1 is treated as an array and gets the finished child appended;
		// an object parent gets it at endMember.
		if (null != current && (1 == current.size())) {
			current.merge(lastValue);
		}
		// depth is the closed container's own depth, so with stopDepth 1 the builder pops when the
		// outermost container ends.
		if (stopDepth == depth) {
			sink.popHandler();
		}
		return true;
	}

	@Override
	public final boolean startObject(int depth) {
		current = new DataValue(2);
		containers.addElement(current);
		if (null == root) {
			root = current;
		}
		return true;
	}

	@Override
	public final boolean endObject(int depth) {
		lastValue = current;
		containers.removeElementAt(containers.size() - 1);
		if (containers.size() > 0) {
			current = containers.lastElement();
		} else {
			current = null;
		}
		if (null != current && (1 == current.size())) {
			current.merge(lastValue);
		}
		if (stopDepth == depth) {
			sink.popHandler();
		}
		return true;
	}

	@Override
	public final boolean memberName(int depth, String namedata) {
		// Each name pushes a key and a placeholder, both removed at endMember, so the keys of
		// outer objects stay underneath while nested members are read.
		keys.addElement(new String(namedata.toCharArray()));

		DataValue closed = new DataValue(false);

		memberNodes.addElement(closed);
		return true;
	}

	@Override
	public final boolean endMember(int depth) {
		if (null == root) {
			root = current;
			sink.popHandler();
		} else {
			if (0 == memberNodes.size()) {
				sink.popHandler();
			} else {
				// value() calls setFlag(true) on the placeholder after storing a scalar; when
				// isClosed() is false here the key gets lastValue, the container closed last.
				// Trace {"a":[1,2]}: the array fills by merge, endArray sets lastValue to it, and
				// here it goes under "a".
				if (!memberNodes.lastElement().isClosed()) {
					String key = keys.lastElement();
					current.putObject(key, lastValue);
				}
				keys.removeElementAt(keys.size() - 1);
				memberNodes.removeElementAt(memberNodes.size() - 1);
			}
		}
		return true;
	}

	@Override
	public final boolean value(int depth, JsonValueReader valueReader) {
		final Document node = createDocumentValue(valueReader);
		// Before any container exists a scalar only becomes current.
		if (null == root) {
			current = node;
		} else if ((1) == current.size()) { //type array
			current.merge(node);
		} else if ((2) == current.size()) { //type object
			String key = keys.lastElement();
			current.putObject(key, node);
			memberNodes.lastElement().setFlag(true);
		}
		return true;
	}

	private Document createDocumentValue(JsonValueReader valueReader) {
		switch (valueReader.type) {
		case 1: // boolean
			return new DataValue(valueReader.boolValue);
		case 2: // integer
			return new DataValue(valueReader.getLongValue());
		case 3: // real
			return new DataValue(valueReader.getDoubleValue());
		case 4: // string
			// String values are unescaped copies, unlike member names, which the parser reads raw.
			return new DataValue(valueReader.readStringCopy(false));
		default:
			// Null (type 5) and any other type become a DataValue from the no-argument
			// constructor.
			return new DataValue();
		}

	}
}
