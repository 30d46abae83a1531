/*
 * Identifies a list by its type and an optional value such as an element id; a null value means
 * the key covers the whole type. Because equality is by value over both fields, keys can be used
 * in the repository's maps.
 */
package com.melralin.chatlist.list;

public final class ListKey {
	public final String type;
	public final String value;
	
	public ListKey(String type, String value) {
		this.type = type;
		this.value = value;
	}
	
	public ListKey(final String type) {
		this.type = type;
		this.value = null;
	}
    @Override
    public final String toString() {
    	// Prints type[value], for example chats[7], or just the type when value is null.
    	if (this.value != null) {
    		return this.type + "[" + this.value + "]";
    	} else {
    		return this.type;
    	}
    }
    
	@Override
	public final int hashCode() {
		int prime = 31;
		int result = 1;
		// hashCode and equals both treat two nulls as equal, so equal keys always hash the same.
		result = prime * result + (this.value == null ? 0 : this.value.hashCode());
		result = prime * result + (this.type == null ? 0 : this.type.hashCode());
		return result;
	}
	
	@Override
	public final boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		ListKey other = (ListKey) obj;
		if (this.value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (!this.value.equals(other.value)) {
			return false;
		}
		if (this.type == null) {
			if (other.type != null) {
				return false;
			}
		} else if (!this.type.equals(other.type)) {
			return false;
		}
		return true;
	}

}
