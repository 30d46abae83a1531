package com.briroto.android.core;

import com.briroto.android.hal.CopyableVector;

/*package*/ final class IdentityInfo implements NamedEntry
{
	/**
	 * The id is fixed at construction; all other fields are set directly within the package.
	 */
	public IdentityInfo(String id)
	{
		// Store the id.
		this.id = id;
	}

	@Override
	/*virtual*/ public final String getId()
	{
		return this.id;
	}

	/**
	 * Returns only the first name; lastName and nickname are not combined in.
	 */
	@Override
	/*virtual*/ public final String getName()
	{
		return this.firstName;
	}

	private String id;

	/*package*/ String firstName;
	/*package*/ String lastName;
	/*package*/ String nickname;
	/*package*/ String phoneNumber;
	/*package*/ String emailAddress;
	/*package*/ String avatarUrl;
	/*package*/ CopyableVector<String> tags;
}
