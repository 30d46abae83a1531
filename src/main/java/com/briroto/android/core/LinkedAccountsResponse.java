/*
 * Parses the linked accounts reply into a vector of UserAccount objects. The vector is created
 * only when an "items" array opens at tid 3. Each object that then opens at tid 4 gets a new
 * account, appended at once and filled afterwards by an AccountParser pushed for that object.
 * Without an items array, accounts stays null, which LinkedAccountsRequest treats as failure.
 */
package com.briroto.android.core;

import com.briroto.android.api.AccountEntry;
import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.CopyableVector;

public final class LinkedAccountsResponse extends ApiResult
{
    public LinkedAccountsResponse()
    {
    }

    @Override
    public final boolean startArray(int tid)
    {
        // Checking key ties the vector to the array named items; other arrays at depth 3 are
        // ignored.
        if ((3 == tid) && (key.equals("items")))
        {
            accounts = new CopyableVector<AccountEntry>();
        }
        return true;
    }

    @Override
    public final boolean endArray(int tid)
    {
        return true;
    }

    @Override
    public final boolean startObject(int tid)
    {
        if ((4 == tid) && (null != accounts))
        {
            Preferences account = new UserAccount();
            // Every account parsed here gets type 2 before any of its JSON members is read.
            account.setColor(2);
            listener.pushHandler(new AccountParser(listener, tid, account));
            accounts.addElement(account);
        }
        return true;
    }

    @Override
    public final boolean endObject(int tid)
    {
        if (1 == tid)
        {
            listener.popHandler();
        }
        return true;
    }

    @Override
    public final boolean value(int tid, JsonValueReader reader)
    {
        switch (tid)
        {
        case 1:
            if (key.equals("result"))
            {
                result = reader.readStringCopy(true);
            }
            break;

        case 2:
            if (key.equals("time"))
            {
                time = reader.getLongValue();
            }
            else if (key.equals("error"))
            {
                error = reader.readStringCopy(true);
            }
            else if (key.equals("error_detail"))
            {
                errorDetail = reader.readStringCopy(true);
            }
            break;

        default:
            break;
        }
        return true;
    }

    public CopyableVector<AccountEntry> accounts = null;
}
