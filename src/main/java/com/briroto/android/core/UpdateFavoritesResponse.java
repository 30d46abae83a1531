package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;

final class UpdateFavoritesResponse extends ApiResult
{
	@Override
	/*virtual*/ public final boolean value(int count, JsonValueReader reader)
	{
		// Switch based on the count to get the context for the string.
		switch (count)
		{
			// Top-level member.
			case 1:
			{
				if (key.equals("result"))
				{
					// Grab the value.
					this.result = reader.readStringCopy(true);
				}
				break;
			}

			// Nested member.
			case 2:
			{
				if (key.equals("version"))
				{
					// Set the server version.
					this.serverVersion = reader.readStringCopy(true);
				}
				// Check for the time.
				else if (key.equals("time"))
				{
					// Grab the time.
					this.time = reader.getLongValue();
				}
				else if (key.equals("error"))
				{
					this.error = reader.readStringCopy(true);
				}
				else if (key.equals("error_detail"))
				{
					this.errorDetail = reader.readStringCopy(true);
				}
				break;
			}
		}

		return true;
	}

	@Override
	/*virtual*/ public final boolean endObject(int count)
	{
		// Switch based on the count to get the context for the string.
		switch (count)
		{
			case 1:
			{
				// Pop our parser.
				listener.popHandler();
				break;
			}
		}

		return true;
	}

	public UpdateFavoritesResponse()
	{
		// Clear the server version.
		this.serverVersion = null;
	}

	public String serverVersion;
}
