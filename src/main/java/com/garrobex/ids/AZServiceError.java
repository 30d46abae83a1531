/*
 * Holds the numeric error codes for the AZ OAuth web service as compile-time int constants,
 * grouped by token-request, internal, OAuth 2 standard and manage-account errors. No two constants
 * share a value, and all lie between 70012 and 70051.
 */
package com.garrobex.ids;

/**
 * Static container for error codes specific to the AZ "OAuth" web service.
 */
class AZServiceError {

	// Not for instantiation
	private AZServiceError() { }
	
	//-----------------------------------------------------------
	/**
	 * Token request error codes
	 */
	//-----------------------------------------------------------	

    public static final int BAD_REQUEST = 70021;
    /**
     * Java inlines public static final int values into the classes that use them, so changing a
     * value here only takes effect once those classes are recompiled.
     */
    public static final int SESSION_TIMEOUT = 70020;
    /**
     * The token-request group is not in numeric order: 70021, 70020, then 70012.
     */
    public static final int BLACKLISTED = 70012;
    
    //-----------------------------------------------------------
    /**
     * AZ internal codes
     */
    //-----------------------------------------------------------

    public static final int AUTHENTICATION_FAILED = 70022;
    public static final int AUTHENTICATION_CANCELLED = 70023;
    
    public static final int ACCOUNT_DEACTIVATED = 70025;  
    /**
     * Declared after ACCOUNT_DEACTIVATED although its value is one lower; no constant here takes
     * 70026 or 70027.
     */
    public static final int KNOWN_UID_MISMATCH = 70024;  
    
    public static final int MAX_SMS_ATTEMPTS = 70028;

    //-----------------------------------------------------------
    /**
     * OAUTH 2 standard errors
     */
    //-----------------------------------------------------------

    public static final int OAUTH_INVALID_REQUEST = 70030;
    /**
     * The OAuth 2 standard group runs without gaps from 70030 to 70040, so each code is one above
     * the one before it.
     */
    public static final int OAUTH_UNAUTHORIZED_CLIENT = 70031;
    public static final int OAUTH_ACCESS_DENIED = 70032;
    public static final int OAUTH_UNSUPPORTED_RESPONSE_TYPE = 70033;

    public static final int OAUTH_INVALID_SCOPE = 70034;
    public static final int OAUTH_SERVER_ERROR = 70035;
    public static final int OAUTH_TEMPORARILY_UNAVAILABLE = 70036;
    public static final int OAUTH_INVALID_CLIENT = 70037;

    public static final int OAUTH_EXPIRED_GRANT = 70038;
    public static final int OAUTH_INVALID_GRANT = 70039;
    public static final int OAUTH_UNSUPPORTED_GRANT_TYPE = 70040;

    //------------------------------------------------
    // Manage account errors
    //------------------------------------------------
    
    public static final int MANAGEACCOUNT_FAILED = 70050;
    /**
     * The manage-account pair starts a separate block at 70050.
     */
    public static final int MANAGEACCOUNT_CANCELLED = 70051;
}
