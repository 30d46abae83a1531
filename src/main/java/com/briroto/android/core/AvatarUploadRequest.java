package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.json.Json;
import com.briroto.android.hal.AvatarImage;
import com.briroto.android.hal.StringUtils;

/*package*/ final class AvatarUploadRequest extends HttpJob
{
	/**
	 * Posts JPEG avatar data and records the returned URL on the account and the avatar ticket.
	 */
	public AvatarUploadRequest(BrirotoSession briroto, AvatarTicket ticket, AvatarImage avatarImage, String avatarKey)
	{
		// Make sure we always complete.
		forceComplete = true;

		// Copy values.
		this.briroto = briroto;
		this.user = (Account2)this.briroto.getAccount();
		this.ticket = ticket;
		this.avatarImage = avatarImage;
		this.avatarKey = avatarKey;

		// Figure out the feed host and user key.
		Ticketer ticketer = this.briroto.getState();
		// Host, security and session are read once here, not on each attempt.
		apiDomainSecure = ticketer.isReady();
		apiDomain = ticketer.getKeyName();
		sessionId = ticketer.getLabelName();

		// Set the ticket status.
		ticket.setStatus(1);
	}

	@Override
	/*virtual*/ public final void onPrepare()
	{
		// Grab the host.
		StringBuilder sb = new StringBuilder(256);
		sb.append(apiDomainSecure ? ServerUrls.httpsPrefix() : ServerUrls.httpPrefix());
		sb.append(apiDomain);

		// Add the command.
		sb.append("users/self/upload_avatar");

		// Check the image.
		if ((avatarImage.isValid()) && (avatarImage.getData() != null))
		{
			// Populate the data and set the appropriate headers.
			connection.setUrl(sb.toString());
			connection.setHeader(StringUtils.text("Content-Type"), StringUtils.text("image/jpeg"));
			connection.setMethod(2);

			// Add the session ID to the request.
			setAuthToken(sessionId);

			// Write the data.
			connection.setBody(avatarImage.getData(), avatarImage.getLength());
		}
		else
		{
			// No image data - mark the request cancelled and record a failure.
			cancelled2 = true;

			// Processed failed - update our parsing.
			parseResponse(null);
		}
	}

	@Override
	/*virtual*/ public final void onConnected()
	{
		// Check for success.
		if (isSucceeded())
		{
			// Parse it and read the result.
			Document doc = Json.parse(connection.getResponseText());

			// Parse the response and check the result.
			parseResponse(doc);
			// A "user" response carries the URL in "avatar", an "avatar" response in "url"; any
			// other type is a failure.
			if (resultCode.equals("ok"))
			{
				// Get the response object.
				Document responseObject = doc.getObject(StringUtils.text("response"));
				if (responseObject != null)
				{
					// Grab the relevant items.
					String type = responseObject.getString(StringUtils.text("type"));
					if (!StringUtils.isEmpty(type))
					{
						// Get the appropriate value.
						if (type.equals("user"))
						{
							// Grab the avatar.
							avatarUrl = responseObject.getString(StringUtils.text("avatar"));
						}
						else if (type.equals("avatar"))
						{
							// Grab the url.
							avatarUrl = responseObject.getString(StringUtils.text("url"));
						}
						else
						{
							// Not good.
							resultCode = StringUtils.text("failure");
							// The early return skips caching the image.
							return;
						}

						// Cache the result.
						user.changePassword(avatarUrl, avatarImage);
					}
					else
					{
						// The result wasn't valid. Update our meta data to reflect that.
						resultCode = StringUtils.text("failure");
					}
				}
				else
				{
					// The payload didn't have the appropriate node. Update our meta data
					// to reflect that.
					resultCode = StringUtils.text("failure");
				}
			}
		}
	}

	@Override
	/*virtual*/ public final void onComplete()
	{
		// The base class runs first, before the outcome is reported.
		super.onComplete();

		// If we're still valid, call the upload avatar completed
		// feedback handler.
		if (briroto.isAvailable())
		{
			// Branch on the completion type.
			if (cancelled2)
			{
				// Report the cancelled upload.
				briroto.getAvatarLoader().complete(false, true);
			}
			else
			{
				// Determine if we failed or succeeded.
				if (isSucceeded())
				{
					// Check the result.
					boolean success = resultCode.equals("ok");
					if (success)
					{
						// Save it.
						ticket.setToken(avatarUrl);
						ticket.setAvatar(avatarImage);
						ticket.setKey(avatarKey);
					}
					else
					{
						// An "oauth_token" error hands off to a retry with the session token,
						// which reports on its own.
						if (errorCode.equals("oauth_token"))
						{
							// Retry with the session token.
							briroto.getAvatarLoader().retryWithToken(sessionId, avatarImage, avatarKey);
							return;
						}
					}

					// Report the result.
					briroto.getAvatarLoader().complete(success, success);
				}
				else
				{
					// Check to see if we've exceeded our failure count.
					if (failureCount > 12)
					{
						// Give up and report the failure.
						briroto.getAvatarLoader().complete(false, false);
						cancel();
					}
				}
			}
		}
	}

	@Override
	/*virtual*/ public final void onCancel()
	{
		super.onCancel();

		// If the session is still valid, notify the owner of the failure.
		if (briroto.isAvailable())
		{
			briroto.getAvatarLoader().complete(false, false);
		}
	}

	/**
	 * Both codes default to "failure"; errorCode changes only for a non-ok result whose meta holds
	 * a non-empty error.
	 */
	private void parseResponse(Document doc)
	{
		// Branch on the result.
		resultCode = StringUtils.text("failure");
		errorCode = StringUtils.text("failure");
		if (doc != null)
		{
			// Read the result.
			String result = doc.getString(StringUtils.text("result"));
			if (!StringUtils.isEmpty(result))
			{
				// Store the result.
				resultCode = result;

				// Check to see if we have an error, and, if so, try to parse its meta-data.
				if (!resultCode.equals("ok"))
				{
					// Check the meta.
					Document meta = doc.getObject(StringUtils.text("meta"));
					if (meta != null)
					{
						// Get the error, if it exists.
						String error = meta.getString(StringUtils.text("error"));
						if (!StringUtils.isEmpty(error))
						{
							// Set the error code.
							errorCode = error;
						}
					}
				}
			}
		}
	}

	private BrirotoSession briroto;
	private AvatarImage avatarImage;
	private String apiDomain;
	private boolean apiDomainSecure;
	private String sessionId;
	private Account2 user;
	private AvatarTicket ticket;
	private String avatarKey;
	private String resultCode;
	private String errorCode;
	private String avatarUrl;
}
