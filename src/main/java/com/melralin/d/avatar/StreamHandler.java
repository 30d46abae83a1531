/*
 * Handles the single message that ends one stream: raw data is passed to onData, and a streamError
 * is only logged.
 */
package com.melralin.d.avatar;

import com.melralin.BbmLog;
import com.melralin.messages.ProtocolMessage;
import com.google.common.base.Preconditions;

public abstract class StreamHandler
{
	private boolean done = false;

	public final void onStreamMessage(final ProtocolMessage message)
	{
		// A second call after completion fails this state check.
		Preconditions.checkState(!this.done);
		if (message.isRaw())
		{
			this.done = true;
			this.onData(message.bytes);
		}
		else if (message.key.equals("streamError"))
		{
			BbmLog.logError("Stream error :(");
			this.done = true;
		}
	}

	protected abstract void onData(byte[] data);
}
