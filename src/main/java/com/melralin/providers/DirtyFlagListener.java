/*
 * Observer that, when invalidated, marks a ConversationCache dirty and then fires that cache's own
 * observers.
 */
package com.melralin.providers;

import com.melralin.BbmLog;
import com.melralin.async.Observer;

final class DirtyFlagListener implements Observer
{
	final ConversationCache list;
	
	DirtyFlagListener(final ConversationCache cache) {
		this.list = cache;
	}
	
	@Override
    public final void onInvalidated() {
		BbmLog.logVerbose("handleChanged: will set true for mDirty=" + this.list.dirty);
		this.list.dirty = true;
		this.list.observers.fire();
    }
}
