/*
 * Version info as a major number, a name and a build string.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

public interface Version extends Marker
{
    public int getMajor();
   
    public String getName();
    
    public String getBuild();
}
