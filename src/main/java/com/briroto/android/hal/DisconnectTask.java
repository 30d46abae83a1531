package com.briroto.android.hal;

/**
 * Runnable used by HttpConnection to close the connection off the main thread.
 */
final class DisconnectTask implements Runnable
{
	final HttpConnection connection;

	DisconnectTask(HttpConnection connection)
	{
		this.connection = connection;
	}
	
	/**
	 * Runs off the main thread, so close disconnects directly instead of resubmitting.
	 */
	@Override
	public void run() 
	{
		// Disconnect the HTTP Connection off the main thread
		this.connection.close();
	}

}
