/*
 * Chat list ad entry that adds a count and a playable flag; the first five constructor arguments
 * go unchanged to ChatListAd.
 */
package com.melralin.ads;

public final class AdRecord extends ChatListAd
{

    public int count;
    public boolean isPlayable;

    public AdRecord(Object obj, String s, String s1, String s2, int i, boolean flag, 
            int j)
    {
        super(obj, s, s1, s2, i);
        isPlayable = flag;
        count = j;
    }

    public final int getCount()
    {
        return count;
    }

    public final boolean isPlayable()
    {
        return isPlayable;
    }
}
