/*
 * Maps list type names to their descriptors and turns incoming notifications into ListKeys. A type
 * must be registered before getDescriptor is called for it, or that call throws; keyFor also works
 * for unknown types.
 */
package com.melralin.chatlist.list;

import com.melralin.messages.ProtocolMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DescriptorRegistry {
	private final Map<String, ListDescriptor> descriptors;

	public DescriptorRegistry() {
		this.descriptors = new HashMap<>();
	}
	
	public final ListKey keyFor(final ProtocolMessage notification) {
		final JSONObject json = notification.body;
		
		final String type = json.optString("type");
		final ListDescriptor descriptor = this.descriptors.get(type);
		// An unknown type counts as not type-only, so the id from the body is kept.
		final boolean typeOnly = descriptor != null ? descriptor.typeOnly : false;
		
		final String id = json.optString("id");
		
		// A type-only descriptor, or a body with no id (optString gives an empty string), yields a
		// key of the type alone; otherwise the key is type[id].
		final ListKey key = typeOnly || id.isEmpty() ? new ListKey(type) : new ListKey(type, id);
		
		return key;
	}

	public final ListDescriptor getDescriptor(final String type) {
		final ListDescriptor descriptor = this.descriptors.get(type);
		if (descriptor == null) {
			throw new IllegalStateException("No descriptor for type " + type);
		}
		return descriptor;
	}
	
	public final void register(final ListDescriptor descriptor) {
		// Registering a second descriptor for the same type replaces the first.
		this.descriptors.put(descriptor.type, descriptor);
	}
}
