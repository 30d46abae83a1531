/*
 * Pairs a ListKey with the Criteria that filter its list, so the pair names one filtered view.
 * equals and hashCode combine both fields and accept nulls, so instances can be used as map keys.
 */
package com.melralin.chatlist.list;

import com.melralin.d.a.listing.Criteria;

public final class KeyedCriteria {
	public final ListKey key;
	public final Criteria<? extends ListItem> criteria;

    public KeyedCriteria(final ListKey editKey, final Criteria<? extends ListItem> criteria) {
        this.key = editKey;
        this.criteria = criteria;
    }
    @Override
    public final String toString() {		
		// Unlike equals and hashCode, this needs both key and criteria to be non-null.
		return key.toString() + " criteria: " + criteria.getAttributes().toString();
    }
    
	@Override
	public final int hashCode() {
		int prime = 31;
		int result = 1;
		// Uses the same multiply-by-31 scheme as ListKey, so equal pairs always produce equal
		// hashes.
		result = prime * result + (this.key == null ? 0 : this.key.hashCode());
		result = prime * result + (this.criteria == null ? 0 : this.criteria.hashCode());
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
		KeyedCriteria other = (KeyedCriteria) obj;
		if (this.key == null) {
			if (other.key != null) {
				return false;
			}
		} else if (!this.key.equals(other.key)) {
			return false;
		}
		if (this.criteria == null) {
			if (other.criteria != null) {
				return false;
			}
		} else if (!this.criteria.equals(other.criteria)) {
			return false;
		}
		return true;
	}
}
