/*
 * Fluent holder of startup settings that the BbmCoreService constructor copies. Each setter
 * returns the same object so calls can be chained. Fields never set keep zero or empty values.
 */
package com.brarovia.bbm;

//---------------------------------------------------------------------
// class representing BbmCoreService startup options
//---------------------------------------------------------------------
public class BbmCoreService$Options {
    
    long m_ccl = 0;
    String m_databaseKey = "";
    String m_whitelabelId = "";

    public BbmCoreService$Options setCcl(long val) { m_ccl = val; return this; }
    public BbmCoreService$Options setDatabaseKey(String val) { m_databaseKey = val; return this; }
    public BbmCoreService$Options setWhitelabelId(String val) { m_whitelabelId = val; return this; }
}
