package com.garrobex.ids;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManagerFactory;

/**
 * Main Android wrapper API Java class for IDS
 */
public class IDS {

	/**
	 * Values are distinct only within one group, so IDS_BBID_AUTH_USER and IDS_BBID_LAUNCH_EDIT
	 * are both 0. IDS_BBID_AUTH_USER (0) and IDS_BBID_TRIGGER_EMAIL_CONF (1) are the challenge
	 * types submitChallenge accepts.
	 */
	public static final int IDS_BBID_AUTH_USER = 0;
	public static final int IDS_BBID_LAUNCH_EDIT = 0;
	public static final int IDS_BBID_LEVEL_AUTH_OFFLINE = 0;
	public static final int IDS_BBID_LEVEL_AUTH_ONLINE = 1;
	public static final int IDS_BBID_TRIGGER_EMAIL_CONF = 1;
	public static final String IDS_CLIENT_BBM_CORE = "ids_client_bbmcore";
	public static final String IDS_CLIENT_BBM_UI = "ids_client_bbmui";
	public static final String IDS_CLIENT_ICEBERG = "ids_client_iceberg";
	public static final String IDS_CLIENT_PLATFORM = "ids_client_platform";
	public static final String IDS_CLIENT_TEST = "ids_client_test";
	public static final String IDS_CLIENT_TEST2 = "ids_client_test2";
	public static final String IDS_ECOSYSTEM_DEV = "dev";
	public static final String IDS_ECOSYSTEM_PRODUCTION = "production";
	public static final String IDS_ECOSYSTEM_STAGING = "staging";
	public static final String IDS_ECOSYSTEM_STR = "str";
	public static final int IDS_IDENTITY_CHANGE_NOTIFY = 0;
	public static final String IDS_INFO_CA_FAIL = "CA trust cannot be established";
	public static final String IDS_INFO_CONN_FAIL = "No Connection";
	public static final String IDS_INFO_NOT_INIT = "Not initialized";
	public static final String IDS_INTENT_CALLER_BBM_UI = "IDS_ACTIVITY_CALLER_BBM_UI";
	public static final String IDS_INTENT_EXTRA_BBM_BG = "IDS_ACTIVITY_BBM_BG";
	public static final String IDS_INTENT_EXTRA_BBM_IMG = "IDS_ACTIVITY_BBM_IMG";
	public static final String IDS_INTENT_EXTRA_BBM_SPINNER = "IDS_ACTIVITY_BBM_SPINNER";
	public static final String IDS_INTENT_EXTRA_BBM_SPINNER_DELAY = "IDS_ACTIVITY_BBM_SPINNER_DELAY";
	public static final String IDS_INTENT_EXTRA_CALLER = "IDS_ACTIVITY_INTENT_CALLER";
	public static final String IDS_INTENT_EXTRA_CHALLENGE_BACKPRESS_CB_INTENT = "IDS_CHALLENGE_BACKPRESS_CB_INTENT";
	public static final String IDS_INTENT_EXTRA_FAILURE_CB_INTENT = "IDS_FAILURE_CB_INTENT";
	public static final String IDS_INTENT_EXTRA_INFO_S = "IDS_ACTIVTY_INFO";
	public static final String IDS_INTENT_EXTRA_RESULT_I = "IDS_ACTIVTY_RESULT";
	public static final String IDS_INTENT_EXTRA_SUCCESS_CB_INTENT = "IDS_SUCCESS_CB_INTENT";
	public static final int IDS_NOTIFY_START = 0;
	public static final int IDS_NOTIFY_STOP = 1;
	/**
	 * Option ids read by setOptionInternal. IDS_OPT_GUI_ALLOWED and IDS_OPT_GROUP_ID reach its
	 * default branch and return -1.
	 */
	public static final int IDS_OPT_CLIENT_ID = 3;
	public static final int IDS_OPT_ECOSYSTEM = 5;
	public static final int IDS_OPT_GROUP_ID = 1;
	public static final int IDS_OPT_GUI_ALLOWED = 0;
	public static final int IDS_OPT_SERVER_URL = 4;
	public static final int IDS_OPT_VERBOSITY = 2;

	public static final String TLS12 = "TLSv1.2";

	/**
	 * Host URI to make authorization requests against.
	 */
	static Uri serverUri; /* package */

	/*
	 * Redirect URI sent with every authorization request; derived from the
	 * client id.
	 */
	static String redirectUri; /* package */

	static String userAgent; /* package */

	static Context appContext, activityContext;

	/*
	 * Persistent storage for the request token, nonce info and user properties.
	 */
	static BBIDStorage storage; /* package */

	static int reservedInt;

	/**
	 * Used to ensure that the other IDS worker threads don't re-enter a
	 * Challenge execution that launches a Activity and waits for the user
	 * response.
	 */
	static final Semaphore challengeSemaphore = new Semaphore(1);

	/** Single thread executor for IDS worker tasks */
	private static final ExecutorService workerExecutor = Executors
			.newSingleThreadExecutor(new NamedThreadFactory("IDS-worker"));

	/**
	 * Set to true only as the last step of init_with_ecosystem, after CA pinning was attempted,
	 * whether or not it succeeded.
	 */
	private static boolean mInitialized = false;

	/** Manage the temporary cache for tokens */
	static TokenTempCache tokenCache = null;

	/**
	 * Time in ms that AZ service request might take (for ping, get token etc
	 */
	static int timeoutMs = 60000;

	/**
	 * Keeps the blocked and backed off tokens and blocked requests.
	 */
	static BlockedTokenList blockedTokens =  null;
 
	/**
	 * 16 bytes, the length of an MD5 digest. Both sides of the check are built with new
	 * BigInteger(byte[]) from 16 bytes, so they compare equal only when the digest bytes are
	 * identical. Replacing certs/ca.pem requires replacing these bytes with the new file's digest.
	 */
	private static final byte[] obfuscatedKeyBytes = { -40, -86, 33, 28, 72, 45,
		-127, -68, 40, 61, 88, 46, -77, -62,-27, 36 };

	/** Expected MD5 digest of the bundled CA pem file */
	private static final BigInteger caDigestValue = new BigInteger(obfuscatedKeyBytes);
	
	/**
	 * Trust manager factory initialized for CA Pinning -- is expected to be used in all
	 * Https connections of IDS
	 */
	static TrustManagerFactory trustManagerFactory  = null;

	/**
	 * Must match the whole header, and ".*;" requires a ';' before charset. "charset=UTF-8" alone
	 * does not match, while "text/html; charset = UTF-8" yields "UTF-8".
	 */
	private static final Pattern charsetPattern = Pattern
	        .compile(".*;\\s*charset\\s*=\\s*([^\\s;]*)");

	/**
	 * Constructor
	 */
	private IDS() {
	}

	/**
	 * Initialization
	 * 
	 * @param appCtx
	 *            - Context for application
	 */
	public static synchronized void init(Context appCtx) {

		Ln.i("Default init has been called --- setting the env corresponding to branch");

		// Once init has completed, any further init or init_with_ecosystem call returns without
		// changes, so the ecosystem cannot be switched this way.
		init_with_ecosystem(appCtx, IDS_ECOSYSTEM_PRODUCTION);
	}

	/**
	 * Check if IDS has been initialized
	 * 
	 * @return true if already initialized, false otherwise
	 */
	static boolean isInitialized() {
		return mInitialized;
	}

	/**
	 * Reads the CA pem stored in the assets directory and compares its MD5 checksum
	 * with the expected one. If it matches, the certificates are loaded into a key store
	 * and a static trust manager factory is set up to be used for all network calls.
	 * Failures are only logged. Called within the synchronized init_with_ecosystem().
	 * */
	private static void installCaPinning(Context ctx){
		InputStream is = null;
		try{

			AssetManager assetManager = ctx.getAssets();
			is = assetManager.open("certs/ca.pem");

			//calculate checksum as a guard against any compromise of the PEM file

			final MessageDigest md = MessageDigest.getInstance("MD5");

			final byte[] buff = new byte[8192];
			int readSize;
			// read returns -1 at end of stream, which ends the loop.
			while ((readSize = is.read(buff)) > 0) {
				md.update(buff, 0, readSize); 
			}

			byte[] digest = md.digest();
			final BigInteger hash = new BigInteger(digest);

			// On a match the stream has been read to its end, so the file is opened again to parse
			// the certificates from the start.
			if(hash.compareTo(caDigestValue) == 0){

				/* checksum passed, create key store -- reset & read PEM file again*/
				is.close();
				is = assetManager.open("certs/ca.pem");

				// BKS is the key store type built into Android. load(null) creates it empty so
				// entries can be added.
				KeyStore keyStore = KeyStore.getInstance("BKS");
				// Need to explicitly take in a null input stream, for init 
				keyStore.load(null);

				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				Collection <? extends Certificate> certs = cf.generateCertificates(is);

				int i= 0;
				for (Iterator<? extends Certificate> iterator = certs.iterator(); iterator.hasNext();) {
					X509Certificate cert = (X509Certificate) iterator.next();
					// Aliases run "cert0", "cert1" and so on. They must be unique, since
					// setCertificateEntry replaces an entry with the same alias.
					keyStore.setCertificateEntry("cert"+i, cert);
					++i;
				}

				// trustManagerFactory is assigned only on this path. On a digest mismatch or any
				// exception it stays null. Every later request then fails its pinning check:
				// doAzRequest with 50012 and IDS_INFO_CA_FAIL, doPingServer with -2.
				trustManagerFactory = TrustManagerFactory.getInstance("X509");
				trustManagerFactory.init(keyStore);
				Ln.d("IDS setupCApinning -- trust manager is succcessfully configured");

			}else{
				Ln.e("IDS setupCApinning -- CA file is tampered, trust cannot be established");
			}
		}catch (IOException io){
			Ln.w(io,"IDS setupCApinning - IO exception while setting up Cert pinning");
			io.printStackTrace();
		}catch (KeyStoreException ke){
			Ln.w(ke,"IDS setupCApinning - KeyStoreException while setting up Cert pinning");
			ke.printStackTrace();
		}catch (NoSuchAlgorithmException nse){
			Ln.w(nse,"IDS setupCApinning - NoSuchAlgorithmException while setting up Cert pinning");
			nse.printStackTrace();
		}catch (CertificateException ce){
			Ln.w(ce,"IDS setupCApinning - CertificateException while setting up Cert pinning");
			ce.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					Ln.w(e,"IDS setupCApinning - error while closing CA Pem file");
					e.printStackTrace();
				}
			}
		}
	}

	/* Clear user properties/info which is saved in any persistent storage */
	private static void flushAllStoredUserData(){
		Ln.w("flushAllStoredUserData - Clearing all the stored RP tokens, user prop, black and back off lists");

		// Persisted tokens are keyed by these names, while the in-memory cache is keyed by
		// appliesTo URN. A new token type needs an entry in both kinds of list.
		storage.clearRpTokenInfo("BBM_TOKEN");
		storage.clearRpTokenInfo("SIP_TOKEN");
		storage.clearRpTokenInfo("CHANNELS_TOKEN");
		storage.clearRpTokenInfo("DREAMS_ADS_TOKEN");
		storage.clearRpTokenInfo("DREAMS_TAG_TOKEN");
		storage.clearRpTokenInfo("ICRS_XPLAT_TOKEN");
		storage.clearRpTokenInfo("GIST_XPLAT_TOKEN");
		storage.clearRpTokenInfo("XPLAT_BBMAPI_TOKEN");

		storage.clearUserProperties();
		//clear both blocked token list and backoff token list and reset the request backoff from storage
		storage.clearTokenBlackList();
		storage.clearTokenBackoffList();
		// Only this flush also resets the request backoff; the cache flush leaves it in place.
		storage.clearRequestBackOff();
	}

	/* It clears all the user data cached in temp storage / cache */
	static void flushAllCachedUserData(){

		// tokenCache is created late in init_with_ecosystem. A flush triggered while init sets the
		// client id therefore falls through to clearing the persisted data.
		if( tokenCache != null){
			Ln.w("flushAllCachedUserData - Clearing all the stored RP tokens, user prop, black and back off lists");

			// This list must match isSupportedAppliesTo and clearIdentityImpl. A URN missing here
			// survives the flush in the cache.
			TokenTempCache.removeToken("urn:bbid:v1:bbmalaska");
			TokenTempCache.removeToken("urn:bbid:v1:sipalaska");
			TokenTempCache.removeToken("urn:bbid:v1:bbmchannels-alaska");
			TokenTempCache.removeToken("urn:bbid:v1:dreams-ad-alaska");
			TokenTempCache.removeToken("urn:bbid:v1:dreams-tag-alaska");
			TokenTempCache.removeToken("urn:bbid:v1:icrs-xplatform");
			TokenTempCache.removeToken("urn:bbid:v1:gist-xplatform");
			TokenTempCache.removeToken("urn:bbid:v1:xplatform-bbmapi");

			storage.clearUserProperties();

			//should clear any tokens in both blocked token list and backoff token list
			storage.clearTokenBlackList();
			storage.clearTokenBackoffList();
		}else
			flushAllStoredUserData(); 
	}

	/** @exclude */
	static BBIDStorage getStorage() {
		return storage;
	}

	/** @exclude */
	static BlockedTokenList getBlockedTokens() {
		return blockedTokens;
	}

	/**
	 * Provides the current authorization state
	 * @return - returns state 
	 */
	public static UserAuthState.AuthState getCurrentAuthState(){

		return  UserAuthState.getState();
	}

	/**
	 * Provides the current authorization state as its ordinal
	 */
	public static int ids_get_current_auth_state() {
		// The value is the constant's declaration position in UserAuthState.AuthState. Reordering
		// that enum changes what callers receive.
		return getCurrentAuthState().ordinal();
	}

	/**
	 * Get IDS current version number
	 * 
	 * @return The current IDS version number.
	 */
	static public int ids_get_version() {

		Ln.t("enter IDS.ids_get_version");

		try {
			return getVersion();
		} finally {
			Ln.t("exit IDS.ids_get_version");
		}
	}

	/** @exclude */
	static public int ids_initialize() {

		Ln.t("enter IDS.ids_initialize");

		Ln.t("exit IDS.ids_initialize");

		return 0;
	}

	/** @exclude */
	static public void ids_shutdown() {

		Ln.t("enter IDS.ids_shutdown");

		Ln.t("exit IDS.ids_shutdown");
	}

	/** @exclude */
	static public int ids_register_provider(String library) {

		Ln.t("enter IDS.ids_register_provider");

		Ln.t("exit IDS.ids_register_provider");

		return -1;
	}

	/**
	 * Set IDS option
	 * 
	 * @param option
	 * @param value
	 */
	static public int ids_set_option(int option, String value) {

		return setOptionInternal(option,value);
	}

	private static int setOptionInternal(int option, String value) {

		int retval = 0;

		// Only the client id is kept out of the log; other options are logged with their value.
		if (option != IDS_OPT_CLIENT_ID)
			Ln.d("enter IDS.ids_set_option option=%d value=%s", option,
                    value);
		
		try {
			switch (option) {
			case IDS_OPT_VERBOSITY:

				// accepted, nothing to apply
				
				break;
			case IDS_OPT_CLIENT_ID:

				// pendingEntry is the client id sent as the first field of the Authorization
				// header by doAzRequest and doVerifyEmail.
				storage.pendingEntry  = value;

				if(value.length() == 44){
					redirectUri = "https://authorize/";
				}else{
					redirectUri = "ids" + value.substring(0, 10)
							+ "://localhost/authorize/";
				}

				//check sanity of both auth code and bbm auth tokens
				if (!storage.checkSanity()) {
					//reset any nonce,challenge code stored
					storage.saveNonceInfo(null, null, null);
					// On a failed sanity check the nonce info is cleared, so signed requests fail
					// with 50154 until new nonce info is saved.
					flushAllCachedUserData();
					Ln.w("ids_set_option:clientid - Encryption looked insane - flushed Refresh token, all RP Tokens and user prop");
				}
				break;

			case IDS_OPT_SERVER_URL:
				// Uri.parse does not validate. A bad URL surfaces later as MalformedURLException
				// when a request builds its URL.
				serverUri = Uri.parse(value);
				break;

			case IDS_OPT_ECOSYSTEM: {
				// dev and str use the dev client string, staging and production the production
				// one. An unknown name returns -1 and changes nothing.
				if(IDS_ECOSYSTEM_DEV.equals(value)){
					retval =  setClientAndServer(getDevClientString(),"https://dev.auth.example/authzservice");
				}

				else if(IDS_ECOSYSTEM_STR.equals(value)){
					retval =  setClientAndServer(getDevClientString(),"https://str.auth.example/authzservice");           
				}

				else if(IDS_ECOSYSTEM_STAGING.equals(value)){
					retval =  setClientAndServer(getProdClientString(),"https://staging.auth.example/authzservice");           

				}else if(IDS_ECOSYSTEM_PRODUCTION.equals(value)){
					retval = setClientAndServer(getProdClientString(),"https://auth.example/authzservice");
				}else {
					retval = -1;
				}

				break;
			}
			default:
				retval = -1;

			}
		} finally {
			Ln.t("exit IDS.ids_set_option");
		}

		return retval;
	}

	/* sets the client and server value for the IDS library */
	private static int setClientAndServer(String clientID, String serverUrl){

		// The server URL is set only after the client id call returned something other than -1.
		// Both options return 0 in setOptionInternal, so the result is 0 unless one of them
		// throws.
		return (ids_set_option(IDS_OPT_CLIENT_ID, clientID) != -1
				&& ids_set_option(IDS_OPT_SERVER_URL, serverUrl) != -1) 
				? 0 : -1;

	}

	/**
	 * Clear a RP token/low-level token for the specified purpose
	 * 
	 * @param caller
	 *            This is the application object for notifier register
	 * @param tokenType
	 *            This specifies the type of RP/low-level token.
	 * @param appliesTo
	 *            This is provided so that we know which service the token is
	 *            for.
	 * @param clearTokenCallback
	 *            This is a callback for clear token success notification.
	 * @param failureCallback
	 *            This is a callback notified if clear_token error occurs.
	 * @param requestId
	 *            This is the request id generated by caller to identify current
	 *            request.
	 */
	static public int ids_clear_token(Object caller, String tokenType, String appliesTo,
			IClearTokenCallback clearTokenCallback,
			IFailureCallback failureCallback, RequestId requestId) {

		Ln.t("enter IDS.ids_clear_token request_id=%s type=%s appliesTo=%s",
				requestId, tokenType, appliesTo);

		final int ret = submitClearToken(caller, tokenType, appliesTo, clearTokenCallback,
				failureCallback, requestId);

		return ret;
	}

	private static int submitClearToken(Object caller,String tokenType,
			String appliesTo, IClearTokenCallback clearTokenCallback,IFailureCallback failureCallback,
			RequestId requestId) {
		try {
			// The task runs later on the single worker thread, in submission order. The 0 returned
			// only means it was queued; results arrive through the callbacks.
			workerExecutor.submit(new ClearTokenTask(requestId, caller, tokenType,
					appliesTo, clearTokenCallback, failureCallback));
		} finally {
			Ln.t("exit IDS.ids_clear_token request_id=%s",
					requestId);
		}
		return 0;
	}

	/**
	 * Clears the cached token for appliesTo on the worker thread, unless the token is
	 * blacklisted or was cleared too recently.
	 */
	static void doClearToken(String appliesTo, IClearTokenCallback clearTokenCallback,
			IFailureCallback failureCallback, RequestId requestId)
					throws MalformedURLException, CryptoException {

		// Checks run in this order: unsupported appliesTo (50009), blacklist in list 1 (50017),
		// then backoff in list 2. A clear refused for backoff still calls addToken for list 2 with
		// 50150. That failure carries checkToken's own code.
		if (!isSupportedAppliesTo(appliesTo)) {
			Ln.w("do_clear_token - request_id=%s - Unknown AppliesTo is Requested : %s", requestId, appliesTo);
			failureCallback.call(requestId.getRequestId(), 50009, "AppliesTo requested is not supported");
		} else if (blockedTokens.isTokenBlocked(requestId.getRequestId(), 1, appliesTo) != 0) {
			Ln.w("do_clear_token - request_id=%s - cannot do clear for blacklisted %s", requestId, appliesTo);
			failureCallback.call(requestId.getRequestId(), 50017, "this token is blacklisted");
		} else {
			int backoffError = blockedTokens.isTokenBlocked(requestId.getRequestId(), 2, appliesTo);
			if (backoffError != 0) {
				Ln.w("do_clear_token - request_id=%s - Too frequent clear for %s", requestId, appliesTo);
				blockedTokens.addToBlockedList(requestId.getRequestId(), 2, appliesTo, 50150);
				failureCallback.call(requestId.getRequestId(), backoffError,
						"backoff, too frequent clear for same token");
			} else {
				// A clear that goes through also calls addToken for list 2 and drops the stored
				// user properties, not only the cached token. The callback receives 1.
				blockedTokens.addToBlockedList(requestId.getRequestId(), 2, appliesTo, 50150);
				storage.clearUserProperties();
				TokenTempCache.removeToken(appliesTo);
				clearTokenCallback.call(requestId.getRequestId(), 1);
			}
		}
	}

	/**
	 * IDS's method to request a specific token from caller
	 * 
	 * @param caller
	 *            This is the application object calling this opeartion
	 * @param tokenType
	 *            This is a symbol that indicates what kind of token is wanted.
	 * @param appliesTo
	 *            This is the namespace specifying what service the token is
	 *            wanted for, e.g. "urn:some-otherservice.com-domain"
	 * @param tokenCallback IDS Calls back the request application upon success
	 *            or failure registered to get called back for getToken
	 * @param failureCallback
	 *            Used to notify in case of any failure
	 * @param requestId
	 *            a unique id for each get request for filtering out The request
	 *            id should not be zero.
	 * @return an error code; non-zero values indicate failure to enqueue
	 */

	static public int ids_get_token(Object caller, String tokenType,
			String appliesTo, IGetTokenCallback tokenCallback,
			IFailureCallback failureCallback, RequestId requestId) {
		
		final int ret = submitGetToken(caller, tokenType, appliesTo,
				tokenCallback, failureCallback, requestId);
		
		return ret;
	}

	/**
	 * Enqueues the get token request on the worker executor.
	 * 
	 * @param caller
	 *            For registering callback Type
	 * @param tokenType
	 *            Is it for SIP or BBM or Channel or other token request
	 * @param appliesTo
	 *            Service the token is for
	 * @param tokenCallback
	 *            Callback is need to either propagate the token/params or fail
	 * @param failureCallback
	 *            Callback used for failure
	 * @param requestId
	 *            Request id generated by caller for get token
	 * @return int always 0
	 * 
	 */
	private static int submitGetToken(Object caller, String tokenType,
			String appliesTo, IGetTokenCallback tokenCallback,
			IFailureCallback failureCallback, RequestId requestId) {

		Ln.t("enter IDS.ids_get_token request_id=%s type=%s appliesTo=%s",
				requestId, tokenType, appliesTo);

		try {
			workerExecutor.submit(new GetTokenTask(requestId, caller, tokenType,
					appliesTo, tokenCallback, failureCallback));
		} finally {
			Ln.t("exit IDS.ids_get_token request_id=%s", requestId);
		}
		return 0;
	}

	/**
	 * Returns a cached token for appliesTo, or requests one from the server.
	 */
	static void doGetToken(String tokenType, String appliesTo, IGetTokenCallback tokenCallback,
			IFailureCallback failureCallback, RequestId requestId)
					throws MalformedURLException, CryptoException {

		// The blacklist is checked before the cache, so a blacklisted token is refused even when
		// cached. The cache is checked before the request block, so cached tokens are still served
		// while requests are blocked.
		if (!isSupportedAppliesTo(appliesTo)) {
			Ln.w("do_get_token - request_id=%s - Unknown AppliesTo is Requested : %s", requestId, appliesTo);
			failureCallback.call(requestId.getRequestId(), 50009, "AppliesTo requested is not supported");
			return;
		}

		int blockedError = blockedTokens.isTokenBlocked(requestId.getRequestId(), 1, appliesTo);
		if (blockedError != 0) {
			Ln.w("do_get_token - request_id=%s - Token : %s is blacklisted", requestId, appliesTo);
			failureCallback.call(requestId.getRequestId(), blockedError, "Token blacklisted");
			return;
		}

		String tokenIdent = TokenTempCache.getTokenIdent(appliesTo);

		// TokenTempCache methods are static; locking the tokenCache instance keeps this
		// check-and-read consistent with ids_get_token_from_cache and clearIdentityImpl.
		// tokenCache is created in init_with_ecosystem, so this needs init first.
		synchronized (tokenCache) {
			if (TokenTempCache.hasValidToken(appliesTo)) {
				Ln.i("do_get_token - request_id=%s - a valid %s is found in cache", requestId, tokenIdent);
				String token = TokenTempCache.getToken(appliesTo);
				TokenParam[] params = TokenTempCache.getTokenParams(appliesTo);
				if (token != null && params != null) {
					tokenCallback.call(requestId.getRequestId(), token, params);
					return;
				}
				Ln.w("do_get_token - request_id=%s - problem during retrieval of %s from cache", requestId, tokenIdent);
				// An entry that reports valid but yields a null token or null params is dropped,
				// and the request falls through to the server.
				TokenTempCache.removeToken(appliesTo);
			}
		}

		// blockStatus is the HTTP status that caused the block and only goes into the message; the
		// error code is always 50012.
		int blockStatus = blockedTokens.isRequestBlocked(requestId.getRequestId());
		if (blockStatus != 0) {
			Ln.w("do_get_token - request_id=%s - requests are blocked, http status ", requestId, blockStatus);
			failureCallback.call(requestId.getRequestId(), 50012,
					"HTTP-status " + blockStatus + " : Requests blocked due to server error/under maintenance");
		} else {
			Ln.i("do_get_token - request_id=%s - %s NOT found in cache, getting it from server", requestId, tokenIdent);
			doAzRequest("ids_get_token", requestId,
					new GetTokenRequestHelper(tokenType, appliesTo, requestId, tokenCallback, failureCallback));
		}
	}

	/**
	 * Returns the current RP token from cache for tokenType and appliesTo, if exists
	 * @param caller
	 * @param tokenType
	 * @param appliesTo
	 * @param tokenResponseData
	 * @param requestId
	 * @return 0 if a token was found, -1 otherwise
	 */
	public static int ids_get_token_from_cache(Object caller, String tokenType,
			String appliesTo, TokenResponseData tokenResponseData,
			RequestId requestId) {

		int retValue = -1;
		String token = null;
		TokenParam[] params = null;

		// Runs on the calling thread, not the worker. errorCode stays -1 unless a token is
		// returned. With no stored request token, 50154 is returned before the cache is read, so
		// cached tokens are not handed out after logout.
		tokenResponseData.errorCode = -1;

		Ln.t("enter IDS.ids_get_token_from_cache request_id=%s type=%s appliesTo=%s",
				requestId, tokenType, appliesTo);

		String tokenIdent = TokenTempCache.getTokenIdent(appliesTo);

		// First check if request token exists on disk, if it doesnt the user is logged out.
		String requestToken = storage.getRequestToken();
		if (requestToken == null) {
			Ln.i("ids_get_token_from_cache request_id=%s - no reqToken",
					requestId);
			tokenResponseData.errorCode = 50154;
			return retValue;
		}

		// check the cache
		synchronized (tokenCache) {
			if (TokenTempCache.hasValidToken(appliesTo) == true) {
				Ln.i("ids_get_token_from_cache - request_id=%s - a valid %s is found in cache",
						requestId, tokenIdent);
				token = TokenTempCache.getToken(appliesTo);
				params = TokenTempCache.getTokenParams(appliesTo);

				if (token != null && params != null) {
					tokenResponseData.token = token;
					tokenResponseData.params = params;
					tokenResponseData.errorCode = 0;
					return 0;
				} else {
					Ln.e("ids_get_token_from_cache - request_id=%s - problem during retrieval of %s from cache", requestId,tokenIdent );
					TokenTempCache.removeToken(appliesTo);
					tokenResponseData.errorCode = -1;
				}
			}
		} // end of synchronized (tokenCache)

		Ln.w("ids_get_token_from_cache - request_id=%s - Token type %s could not be found in cache",
				requestId, tokenIdent);
		return retValue;
	}

	/**
	 * Get AZ User Property (User email, display name etc)
	 * 
	 * @param caller
	 *            This is the application object requesting the user property.
	 * @param flags
	 *            This specifies the type of user property acquires.
	 * @param properties
	 *            Used to specify the user properties that need to be retrieved.
	 * @param propertyCallback
	 *            This is the callback to notify successful property retrieval.
	 * @param failureCallback
	 *            This is the callback to notify unsuccessful property retrieval.
	 * @param requestId
	 *            a unique id for each get request for filtering out The request
	 *            id should not be zero.
	 * @return an error code; non-zero values indicate failure to enqueue
	 */

	static public int ids_get_properties(Object caller, int flags,
			String[] properties, IGetPropertiesCallback propertyCallback,
			IFailureCallback failureCallback, RequestId requestId) {

		final int ret =  submitGetProperties(caller, flags, properties,
				propertyCallback, failureCallback, requestId);
		
		return ret;
	}

	private static int submitGetProperties(Object caller, int flags,
			String[] properties, IGetPropertiesCallback propertyCallback,
			IFailureCallback failureCallback, RequestId requestId) {

		Ln.t("enter IDS.ids_get_properties request_id=%s type=%s properties=%s",
				requestId, flags, StringUtils.join(properties, ", "));

		try {

			workerExecutor.submit(new GetPropertiesTask(requestId, flags, properties, caller,
					propertyCallback, failureCallback));
		} finally {
			Ln.t("exit IDS.ids_get_properties request_id=%s", requestId);
		}
		return 0;
	}

	/**
	 * Returns the stored user properties if still valid, or requests them from the server.
	 */
	static void doGetProperties(String[] properties, IGetPropertiesCallback propertyCallback,
			IFailureCallback failureCallback, RequestId requestId)
					throws MalformedURLException, CryptoException {

		// Expired properties are cleared before the server call, so a failed request leaves none
		// stored. An empty result from valid storage also goes to the server. The storage lock is
		// released before the network request.
		synchronized (storage) {
			if (storage.isPropertyValid()) {
				Property[] propertyArray = storage.getUserProperties(properties);
				if (propertyArray != null && propertyArray.length > 0) {
					Ln.i("do_get_properties - request_id=%d - Properties[%d] Found in storage !",
							requestId.getRequestId(), propertyArray.length);
					propertyCallback.call(requestId.getRequestId(), propertyArray);
					for (int i = 0; i < propertyArray.length; i++) {
						// The uid is only logged in hashed form.
						if (propertyArray[i].name.equals("urn:bbid:uid"))
							Ln.i("UID from cache (hashed) : " + CryptoUtils.hashEcoid(propertyArray[i].value));
					}
					return;
				}
				Ln.i("do_get_properties - request_id=%d - Properties not found in storage, getting from server",
						requestId.getRequestId());
			} else {
				storage.clearUserProperties();
				Ln.i("do_get_properties - request_id=%d - property TTL has expired, getting properties from server",
						requestId.getRequestId());
			}
		}

		int blockStatus = blockedTokens.isRequestBlocked(requestId.getRequestId());
		if (blockStatus != 0) {
			Ln.w("do_get_properties - request_id=%s - requests are blocked, http status ", requestId, blockStatus);
			failureCallback.call(requestId.getRequestId(), 50012,
					"HTTP-status " + blockStatus + " : Requests blocked due to server error/under maintenance");
		} else {
			doAzRequest("ids_get_properties", requestId,
					new GetPropertiesRequestHelper(properties, propertyCallback, requestId, failureCallback));
		}
	}

	/**
	 * Get AZ User Property from memory/cache
	 * @param caller
	 * @param flags
	 * @param properties
	 * @param propertyResponseData
	 * @param requestId
	 * @return 0 if properties were found, -1 otherwise
	 */
	public static int ids_get_properties_from_cache(Object caller, int flags,
			String[] properties, PropertyResponseData propertyResponseData,
			RequestId requestId) {

		int retValue = -1;
		Property[] propertyArray= null;

		// The whole lookup holds the storage lock, so clearIdentityImpl cannot clear properties
		// partway through it.
		synchronized (storage) {

			// First check if request token exists on disk or not.
			String requestToken = storage.getRequestToken();
			if (requestToken == null) {
				Ln.i("ids_get_properties_from_cache - request_id=%s no reqToken",
						requestId);
				propertyResponseData.errorCode = 50154;
				return retValue;
			}

			if(storage.isPropertyValid()){

				propertyArray = storage.getUserProperties(properties);

				if (propertyArray == null || propertyArray.length <= 0) {
					Ln.e("ids_get_properties_from_cache - request_id=%s - " +
							"Properties could not be retrieved from storage", requestId);
					propertyResponseData.errorCode = -1;
					return retValue;
				}
				Ln.i("ids_get_properties_from_cache - request_id=%s - " +
						"Properties[%d] Found in storage !", requestId, propertyArray.length);
				for (int i=0; i < propertyArray.length; i++) {
					if (propertyArray[i].name.equals("urn:bbid:uid"))
						Ln.i("ids_get_properties_from_cache - UID from cache (hashed) : "+
								CryptoUtils.hashEcoid(propertyArray[i].value));
				}
				propertyResponseData.properties = propertyArray;
				propertyResponseData.errorCode = 0;
				retValue = 0;

			}else{
				Ln.w("ids_get_properties_from_cache - request_id=%s - " +
						"Properties not found or cache validity expired !", requestId);
				propertyResponseData.errorCode = -1;

			}
		} // end of synchronized (storage)
		return retValue;
	}

	/**
	 * Get BBM Display name from the local storage; an empty stored name is returned as null
	 */
	public static String ids_get_bbmdn() {

		String bbmdn = null;
		synchronized (storage) {
			String stored = storage.prefs.getString("bbmdn", null);
			Ln.d("getBBMDiplayName -- reading BBM Display name from storage!");
			if (stored == null || stored.length() != 0) {
				bbmdn = stored;
			}
			Ln.i("BBM Display name: " + (bbmdn !=null ? bbmdn:"null") );

		}
		return bbmdn;
	}

	/**
	 * Register Notifier
	 *
	 *
	 * @param clientCtx - clientCtx
	 * @param caller - class name of caller
	 * @param notifId - notification Id
	 * @param flags - 0 to add the notifier, 1 to remove it
	 * @param object - context
	 * @return int - success/ error code
	 */
	static public int ids_register_notifier(Object clientCtx, String caller, int notifId, int flags, String object, INotificationCallback noticifationCallback) {

		Ln.i("ids_register_notifier - type %d, flags %d caller %s", notifId, flags, caller);

		// A null or empty caller returns -1 before NotificationManager is touched. Flags other
		// than 0 and 1 also return -1.
		if (caller == null || caller.isEmpty()) {
			Ln.i("ids_register_notifier - clientID null");
			return -1;
		}

		int ret = -1;

		if (flags == 0) {
			ret = NotificationManager.addNotifier(notifId, caller, noticifationCallback);
		} else if (flags == 1) {
			ret = NotificationManager.removeNotifier(notifId, caller, noticifationCallback);
		}else {
			Ln.i("ids_register_notifier - flags not recognized %d", flags);
		}

		return ret;
	}

	/**
	 * Implemented in the native library; a call before it is loaded throws UnsatisfiedLinkError.
	 */
	private static native int getVersion();

	private static native String getVersionString();

	private static native String getDevClientString();

	private static native String getProdClientString();

	/**
	 * Get the latest requestToken and using that get new Nonce, from it
	 */
	static void refreshToken(RequestId requestId)  throws MalformedURLException, CryptoException {

		final RefreshTokenTask refTokTask  = new RefreshTokenTask();

		doAzRequest("do_refresh_token", requestId, refTokTask);
	}


	/**
	 * Common path for signed calls to the authorization service. The helper supplies the path,
	 * extra body fields and the handling of each outcome. Outcomes are reported through
	 * helper.success or helper.failure. MalformedURLException and CryptoException propagate to the
	 * caller instead.
	 */
	private static void doAzRequest(final String name,
			final RequestId requestId, AzRequestHelper helper)
					throws MalformedURLException, CryptoException {

		final String requestToken;
		final String nonce, serverEntropy;

		// The nonce, server entropy and request token are read under one lock so they come from
		// the same saved set. If any is missing, all three are reset and the request fails with
		// 50154 without touching the network.
		synchronized (storage)
		{     
			nonce = storage.getNonce();
			serverEntropy = storage.getServerEntropy();
			requestToken = storage.getRequestToken();
			if (nonce == null || serverEntropy == null || requestToken == null) {
				storage.saveNonceInfo(null,null,null);
				helper.failure(requestId.getRequestId(), 50154,
						"No existing req_token", -1);
				return;
			}
		}

		// A fresh client entropy per request goes into the Authorization header and is handed to
		// helper.success on a 200.
		final String clientEntropy = Entropy.generate();

		final Uri uri = helper.buildUri(serverUri.buildUpon()).build();

		final URL url = new URL(uri.toString());

		Ln.d("url = %s", url);

		/*
		 * Now build the body for the POST.
		 */
		final PostBody pbody = new PostBody();
		// redirect_uri is always the first body field, ahead of the helper's own parameters.
		pbody.add("redirect_uri", redirectUri);
		helper.addParams(pbody);
		final String body = pbody.getString();
		Ln.d("body length = %d", body.length());
		// These bytes are written and also give the fixed-length streaming size, and the signature
		// covers the string they came from. The body must not change after this point.
		final byte[] bodyBytes = StringUtils.toBytes(body);

		/*
		 * The pending entry can be changed by ids_set_option on another thread,
		 * so it is read under the storage lock.
		 */
		final String sig_p1;
		synchronized (storage)
		{
			sig_p1 = storage.pendingEntry + ":" + storage.getAppGuid() +
					":" + clientEntropy;
		}

		// The same key and sig_p1 sign the request and verify the response, so both must stay
		// unchanged until the response is checked.
		final byte[] keyBytes = CryptoUtils.deriveKey(serverEntropy, nonce);
		final String sig = CryptoUtils.sign(sig_p1 + ":" + body, keyBytes);
		// Authorization: <client id>:<app guid>:<client entropy>:<sig>
		final String auth = sig_p1 + ":" + sig;

		HttpsURLConnection conn = null;
		try
		{
			conn = (HttpsURLConnection) url.openConnection();

			/*
			 * Setting of TLS trust Factory to perform CA pinning - is to be 
			 * set before other setters for network calls.
			 */
			try {
				if(trustManagerFactory == null){
					Ln.w("do_az_request - request_id=%d -- No Trust factory found!",requestId.getRequestId());

					failWithCaTrust(requestId, helper, conn);
					return;
				}

				TLSSocketFactory sf = new TLSSocketFactory(trustManagerFactory.getTrustManagers());
				Ln.t("doPingServer - request_id=%d --- setting trust factory to SSL socket",requestId.getRequestId());
				conn.setSSLSocketFactory(sf);
			}catch(NoSuchAlgorithmException nse){
				Ln.e("do_az_request - request_id=%d - TLSSocketFactory creation -- KeyManagement Exception !",requestId.getRequestId());
				failWithCaTrust(requestId, helper, conn);
				return;
			}catch(KeyManagementException ke){
				Ln.e("do_az_request - request_id=%d - TLSSocketFactory creation -- KeyManagement Exception !",requestId.getRequestId());
				failWithCaTrust(requestId, helper, conn);
				return;
			}catch(Exception e){
				Ln.e("do_az_request - request_id=%d - TLSSocketFactory creation"
						+ " or in HttpsURLConnection  -- "+ e.getMessage(),requestId.getRequestId());
				failWithCaTrust(requestId, helper, conn);
				return;
			}

			/* If setting not applied, the returned factory will be null */
			if(conn.getSSLSocketFactory() == null){
				Ln.w("do_az_request - request_id=%d - TLSSocketFactory creation -- Failed, Failing request as CA pinning cannot be completed",requestId.getRequestId());
				failWithCaTrust(requestId, helper, conn);
				return;
			}

			// Each request uses its own connection, closed after the response; nothing is reused
			// between requests.
			conn.setRequestProperty("Connection", "close");

			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Authorization", auth);
			conn.setRequestProperty("User-Agent", userAgent);

			Ln.d("Content-Type: %s", conn.getRequestProperty("Content-Type"));
			Ln.d("Authorization set: %s", conn.getRequestProperty("Authorization") != null);

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// Must be set before getOutputStream. The number of bytes written must equal
			// bodyBytes.length exactly.
			conn.setFixedLengthStreamingMode(bodyBytes.length);
			// Redirects are not followed, so a 302 reaches the status handling below and is
			// reported with its Location header.
			conn.setInstanceFollowRedirects(false);

			// Connect and read each get their own limit of timeoutMs, 60000 ms by default. A
			// timeout surfaces as an IOException and becomes failure 50012.
			conn.setConnectTimeout(timeoutMs);

			conn.setReadTimeout(timeoutMs);

			OutputStream output = conn.getOutputStream();
			output.write(bodyBytes);
			output.close();

			int   statusCode = conn.getResponseCode();
			// The body is read for error statuses too, so error and error_description can be
			// parsed from it.
			final String respBody = readResponseBody(conn);
			Map<String, String> retParams = parseResponseParams(respBody);

			Ln.d("status: %d",statusCode);
			Ln.d("response body length: %d",respBody.length());
			Ln.d("body params: %s",retParams.keySet());

			if (statusCode == 200)
			{    
				/*
				 * Make sure response is really from AZ service.
				 */
				final String response_sig = conn.getHeaderField("x-authzservice-sig");
				// The response is accepted only when x-authzservice-sig equals the signature of
				// sig_p1, ':' and the body as decoded by readResponseBody. A missing header
				// compares as null and fails with 50012. Changing how the body is read changes
				// what is compared.
				final String expected_sig = CryptoUtils.sign(sig_p1 + ":" +
						respBody,
						keyBytes);

				if (!expected_sig.equals(response_sig))
				{
					helper.failure(requestId.getRequestId(),
							50012,
							"x-authzservice-sig doesn't verify",
							-1);
					return;
				}

				// The lookup only feeds the log line. A failed lookup leaves "unknown" and does
				// not affect the result.
				String hostAddress = "unknown";
				try {
					// Resolve the host address for logging
					InetAddress theAddress = InetAddress.getByName(url.getHost());
					if (theAddress != null)
						hostAddress = theAddress.getHostAddress();
				} catch (final UnknownHostException e) {
					// keep "unknown"
				}
				Ln.w("Got token from host=%s for request_id=%s",
						hostAddress, requestId);

				helper.success(clientEntropy, retParams);

				return;
			}
			else if (statusCode == 302) {
				final String emsg = "HTTP-status " + statusCode + " : " + name + " " + "redirected to "
						+ conn.getHeaderField("Location");
				// A redirect is reported with code -1 rather than 50012 and does not block later
				// requests.
				helper.failure(requestId.getRequestId(), -1, emsg, -1);
				return;
		
			}
			else /* Check for specific error condition and based on that set the failure with errorCode */ {

				// Only 408 and 500..599 block later requests. While blocked, get token, get
				// properties and email verification fail early with 50012 before any network call.
				// Other 4xx statuses do not block.
				if(statusCode == 408 || (statusCode >499 && statusCode < 600)){
					blockedTokens.addRequestBackoff(requestId.getRequestId(), statusCode);
				}

				final String errorStr = urlDecode(retParams.get("error"));
				final String error_description = urlDecode(retParams.get("error_description"));

				// A missing error field is reported as 50012 with the HTTP status in the message;
				// a non-numeric one is handled the same way below.
				if (errorStr == null)
				{
					final String emsg = "HTTP-status " + statusCode + " : " + name + " " +
							"failure with no error code";
					helper.failure(requestId.getRequestId(), 50012, emsg, -1);
					return;
				}

				int err;
				try
				{
					err = Integer.parseInt(errorStr);
				}
				catch (final NumberFormatException e)
				{
					final String emsg = "HTTP-status " + statusCode + " : " + name + " " +
							"failure with non-numeric error code: " + errorStr;
					helper.failure(requestId.getRequestId(), 50012, emsg, -1);
					return;
				}

				String errorString = "HTTP-status " + statusCode + " : " + err + ": ";
				if (error_description != null)
					errorString += error_description;
				else
					errorString += "no error description";

				// Server codes 70012, 70030 and 70038 become 50154, the same code used when no
				// request token is stored. Codes 70025 and 70039 become 50156, and everything else
				// becomes 50012. The server code goes in the last argument, -1 when there is none.
				switch (err)
				{
				case 70012:
				case 70030:
				case 70038:
					helper.failure(requestId.getRequestId(), 50154, errorString, err);
					break;

				case 70025:
				case 70039:
					helper.failure(requestId.getRequestId(), 50156, errorString, err);
					break;

				default:
					Ln.w("do_az_request request_id=%s Request Failed with server error : %d",
							requestId, err);
					helper.failure(requestId.getRequestId(), 50012, errorString,
							err);
					break;
				}
				return;
			}

		} catch (final IOException io) {
			// IOException covers timeouts as well as connection failures; all are reported as
			// 50012 with the exception text.
			String hostAddress = "unknown";
			try {
				// Resolve the host address for logging
				InetAddress theAddress = InetAddress.getByName(url.getHost());
				if (theAddress != null)
					hostAddress = theAddress.getHostAddress();
			} catch (final UnknownHostException e) {
				// keep "unknown"
			}
			Ln.w(io, "IOException in %s request_id=%s, host=%s, %s", name, requestId, hostAddress, io.toString());

			helper.failure(requestId.getRequestId(), 50012, io.toString(), -1);
		} finally {
			// Runs on every exit, including the early returns above.
			if (conn != null)
				conn.disconnect();
		}
	}

	/*
	 * Parses a form encoded response body into a key/value map; values stay encoded.
	 */
	private static Map<String, String> parseResponseParams(String respBody) {

		// Example: "error=70012&error_description=bad+token&x" gives error="70012",
		// error_description="bad+token" and x=null. The split limit of 2 keeps later '=' in the
		// value, so "k=a=b" gives k="a=b". An empty body gives one entry with key "" and value
		// null. A repeated key keeps its last value.
		Map<String,String> retParams = new HashMap<String,String>();

		for (String element : respBody.split("&")) {
			String[] kv = element.split("=", 2);
			String k = kv[0];
			String v = kv.length == 2 ? kv[1] : null;
			retParams.put(k,v);
		}
		return retParams;
	}

	/**
	 * Fail if we cannot proceed forward with setting up the trust -- cannot ensure the valid identity of server
	 * Close the connection in this case.
	 * @param requestId
	 * @param helper
	 * @param conn
	 */

	private static void failWithCaTrust(RequestId requestId,
			AzRequestHelper helper, HttpsURLConnection conn) {

		// The connection is closed before the helper is told. The failure is always 50012 with
		// IDS_INFO_CA_FAIL.
		conn.disconnect(); 
		helper.failure(requestId.getRequestId(),
				50012,
				IDS_INFO_CA_FAIL,
				-1);
	}

	private static String readResponseBody(HttpsURLConnection conn)
			throws IOException {
		StringBuilder sb = new StringBuilder();
		// The charset is only logged: for "text/plain; charset=UTF-8" group 1 is "UTF-8". The
		// reader below uses the platform default charset regardless.
		String contentType = conn.getContentType();
		if (contentType != null) {
			Ln.d("contentType: %s", contentType);

			Matcher m = charsetPattern.matcher(contentType);
			if (m.matches()) {
				Ln.d("charset: %s", m.group(1));

			}
		}

		InputStream in;
		// For error statuses getInputStream can throw FileNotFoundException, and the error stream
		// is read instead. A missing error stream yields an empty body.
		try {
			in = conn.getInputStream();
		} catch (FileNotFoundException e) {
			in = conn.getErrorStream();
			if (in == null) {
				return "";
			}
		}
		Reader r = new InputStreamReader(new BufferedInputStream(in));
		for (;;) {
			int c = r.read();
			if (c == -1) {
				break;
			}
			sb.append((char) c);
		}
		return sb.toString();
	}

	private static String urlDecode(String data)
	{
		try
		{
			// URLDecoder turns '+' into a space and throws IllegalArgumentException on a malformed
			// '%' escape. null passes through as null.
			return data == null ? null : URLDecoder.decode(data, "UTF-8");
		}
		catch (final UnsupportedEncodingException e)
		{
			// All Java VMs must support UTF-8
			throw new RuntimeException(e);
		}
	}

	/**
	 * URL-decodes the value while keeping literal '+' characters.
	 */
	static String decodePreservingPlus(String data) {
		// "a+b%3D" decodes to "a+b=" here, where urlDecode alone would give "a b=".
		return data == null ? null : urlDecode(data.replace("+", "%2B"));
	}

	/**
	 * Starts a manage identity flow of the given type
	 * 
	 * @param caller
	 *            This is the application object calling this opeartion
	 * @param type
	 *            This is the manage identity type.
	 * @param manageIdentityCallback
	 *            IDS Calls back the request application upon success or failure
	 *            registered to get called back for manageIdentity
	 * @param failureCallback
	 *            Used to notify in case of any failure
	 * @param requestId
	 *            a unique id for each get request for filtering out The request
	 *            id should not be zero.
	 * @return an error code; non-zero values indicate failure to enqueue
	 */

	static public int ids_manage_identity(Object caller, int type,
			IManageIdentityCallback manageIdentityCallback,
			IFailureCallback failureCallback, RequestId requestId) {

		final int ret =   submitManageIdentity(caller, type, manageIdentityCallback,
				failureCallback, requestId);

		return ret;
	}

	/**
	 * Checks that a manage identity flow can be started and enqueues it.
	 * 
	 * @param caller
	 *            the application object calling this operation
	 * @param type
	 *            the manage identity type
	 * @param manageIdentityCallback
	 *            callback notified when the flow completes
	 * @param failureCallback
	 *            callback notified on failure
	 * @param requestId
	 *            Request id generated by caller
	 * @return int 0 if enqueued or the type is unsupported, otherwise an error code
	 * 
	 */
	private static int submitManageIdentity(Object caller, int type, IManageIdentityCallback manageIdentityCallback,
			IFailureCallback failureCallback, RequestId requestId) {

		Ln.t("enter IDS.ids_manage_identity request_id=%s manage_identity_type=%s", requestId, type);

		try {

			// Only IDS_BBID_AUTH_USER is supported. An unsupported type is reported through the
			// failure callback with 50006 but still returns 0.
			switch (type) {
			case IDS_BBID_AUTH_USER:
				// Without a request token there is no account to manage
				if(storage.getRequestToken()==null){

					Ln.e("IDS.ids_manage_identity request_id=%s,  No request token to initiate manage account flow",requestId);

					failureCallback.call(requestId.getRequestId(),50154,"Request token not found, cannot proceed with manage account.");
					return 50154;
				}

				// This semaphore is shared with submitChallenge, so a manage identity flow and a
				// challenge exclude each other. Nothing here releases the permit. Until it is
				// released, every further challenge and manage identity request fails with 50160.
				if (!challengeSemaphore.tryAcquire()) {

					Ln.i("Already a challenge pending, request_id=%s",requestId);

					failureCallback.call(requestId.getRequestId(), 50160, "There is already a challenge pending.");

					return 50160;
				}

				/* Looks good, let's enqueue it */
				ManageIdentityTask manageIdentityTask = 
						new ManageIdentityTask(requestId, failureCallback, caller, manageIdentityCallback);
				workerExecutor.submit(manageIdentityTask);

				return 0;

				// Unsupported manage identity type
			default:
				Ln.e("IDS.ids_manage_identity manage_identity_type is set to unsupported value");

				failureCallback.call(requestId.getRequestId(), 50006, "Invalid manage_identity_type value");
				return 0;
			}

		} finally {
			Ln.t("exit IDS.ids_manage_identity request_id=%s manage_identity_type=%s", requestId, type);
		}
	}

	/**
	 * Runs the manage identity UI on the UI thread and waits until it is done.
	 */
	static void doManageIdentity(IManageIdentityCallback manageIdentityCallback,
			IFailureCallback failureCallback, RequestId requestId) {

		Ln.t("enter IDS.do_manage_identity request_id=%s", requestId);
		// Stored user properties are cleared first, so the next property read goes to the server.
		storage.clearUserProperties();
		final CountDownLatch doneLatch = new CountDownLatch(1);
		ManageIdentityDoneTask doneTask = new ManageIdentityDoneTask(requestId, doneLatch);
		UiThreadRunner.runOnUiThread(new UiManageIdentityTask(requestId, manageIdentityCallback,
				failureCallback, doneTask));
		try {
			Ln.t("IDS.do_manage_identity request_id=%s awaiting", requestId);
			// Blocks the calling thread with no timeout until the done task counts down. On the
			// single worker thread this holds back every other queued IDS task. An interrupt only
			// logs and ends the wait.
			doneLatch.await();
			Ln.t("IDS.do_manage_identity request_id=%s done", requestId);
		} catch (InterruptedException e) {
			Ln.e("IDS.do_manage_identity request_id=%s was interrupted, returning", requestId);
		}
		Ln.t("exit IDS.do_manage_identity request_id=%s", requestId);
	}

	/**
	 * callback for setting activity context for UI activity like LoginActivy and LogOutActivity
	 * @param startActivityContext
	 * @param startActivityFlags
	 */
	public static void setActivityContext(Context startActivityContext, int startActivityFlags)  
	{
		Ln.t("enter IDS.setActivityContext startActivityContext=%s startActivityFlags=%x", startActivityContext,startActivityFlags);

		try{ 
			// Runs on the worker thread in submission order, so it takes effect only after tasks
			// queued before it.
			workerExecutor.submit(new SetActivityContextTask(startActivityContext,startActivityFlags));
		} finally {
			Ln.t("exit IDS.setActivityContext startActivityContext=%s startActivityFlags=%x", startActivityContext,startActivityFlags);
		}
	} 

	/** 
	 * IDS method to do a credential check on user
	 * @param caller - caller of the API
	 * @param type - challenge type - user credential or email verification
	 * 
	 * @param challengeCallback - callback passed for user authentication
	 * @param failureCallback 
	 * @param requestId - unique id for request
	 * @return challenge response value
	 */

	static public int ids_challenge(Object caller, int type, IChallengeCallback challengeCallback, IFailureCallback failureCallback,
			RequestId requestId) {

		Ln.t("enter IDS.ids_challenge request_id=%s challenge_type=%s",
				requestId, type);

		final int ret = submitChallenge(caller, type, challengeCallback, failureCallback, requestId);

		return ret;
	}

	/**
	 * Enqueues either a user challenge or an email verification request.
	 * @param caller: this is the IDS object of caller
	 * @param type : 0/IDS_BBID_AUTH_USER for a challenge, 1/IDS_BBID_TRIGGER_EMAIL_CONF for email verification
	 * @param challengeCallback : application callback
	 * @param failureCallback : application failure callback
	 * @param requestId : unique id for request
	 * @return the return type of challenge/email verification 
	 *
	 */

	private static int submitChallenge(Object caller,int type,
			IChallengeCallback challengeCallback, IFailureCallback failureCallback, RequestId requestId) {

		// Immediate failures on this thread go through the wrapper. ChallengeTask receives both
		// the wrapper and the original callback.
		IFailureCallback wrappedFailureCallback = new FailureCallbackWrapper(failureCallback);
		try {
			// Only type 0 takes the shared semaphore, so email verification can run while a
			// challenge is pending. An unsupported type reports 50006 but returns 0.
			switch (type) {
			case IDS_BBID_AUTH_USER:
				
				// Check if single shared challenge semaphore can be acquired: In case of already
				// ongoing login request
				if (!challengeSemaphore.tryAcquire()) {

					Ln.i("Already a challenge pending request_id=%s",requestId);

					wrappedFailureCallback.call(requestId.getRequestId(), 50160, "There is already a challenge pending.");

					return 50160;
				}

				workerExecutor.submit(new ChallengeTask(requestId, wrappedFailureCallback, caller, challengeCallback,failureCallback));
				
				return 0;

			case IDS_BBID_TRIGGER_EMAIL_CONF:

				VerifyEmailTask vTask = new VerifyEmailTask(requestId, caller, challengeCallback, failureCallback); 
				Ln.t("enter ids_verify_email, request_id=%s", requestId);

				try {
					workerExecutor.submit(vTask);
				} finally {
					Ln.t("exit ids_verify_email, request_id=%s", requestId);
				}
				return 0;

			default:
				Ln.e("IDS.do_challenge challenge_type is set to unsupported value");

				/* Error - type was requested for unimplemnted usage   */
				wrappedFailureCallback.call(requestId.getRequestId(), 50006, "Invalid challenge_type value");
				return 0;
			} // end of switch			

		} finally {
			Ln.t("exit IDS.ids_challenge request_id=%s", requestId);
		}
	}

	/**
	 * Asks the server to send an email confirmation for the current account.
	 */
	static void doVerifyEmail(IChallengeCallback challengeCallback, IFailureCallback failureCallback,
			RequestId requestId) throws MalformedURLException, CryptoException {

		// The request block is checked first, so a blocked state fails with 50012 before storage
		// is read.
		int blockStatus = blockedTokens.isRequestBlocked(requestId.getRequestId());
		if (blockStatus != 0) {
			Ln.w("do_VerifyEmail - request_id=%s - requests are blocked, http status ", requestId, blockStatus);
			failureCallback.call(requestId.getRequestId(), 50012,
					"HTTP-status " + blockStatus + " : Requests blocked due to server error/under maintenance");
			return;
		}

		final String nonce = storage.getNonce();
		final String serverEntropy = storage.getServerEntropy();
		if (nonce == null || serverEntropy == null || storage.getRequestToken() == null) {
			failureCallback.call(requestId.getRequestId(), 50154, "No existing req_token");
			return;
		}

		final String clientEntropy = Entropy.generate();
		final URL url = new URL(serverUri.buildUpon().appendPath("confirmEmail").build().toString());
		Ln.d("url = %s", url);

		final PostBody pbody = new PostBody();
		// The stored request token is sent as refresh_token, with grant_type id_token.
		pbody.add("grant_type", "id_token").add("refresh_token", storage.getRequestToken()).add("redirect_uri", redirectUri);
		final String body = pbody.getString();
		Ln.d("body length = %d", body.length());
		final byte[] bodyBytes = StringUtils.toBytes(body);

		final String sig_p1 = storage.pendingEntry + ":" + storage.getAppGuid() + ":" + clientEntropy;
		final byte[] keyBytes = CryptoUtils.deriveKey(serverEntropy, nonce);
		final String auth = sig_p1 + ":" + CryptoUtils.sign(sig_p1 + ":" + body, keyBytes);

		HttpsURLConnection conn = null;
		try {
			conn = (HttpsURLConnection) url.openConnection();

			try {
				if (trustManagerFactory == null) {
					Ln.w("do_VerifyEmail - request_id=%d -- No Trust factory found!", requestId.getRequestId());
					failureCallback.call(requestId.getRequestId(), 50012, IDS_INFO_CA_FAIL);
					conn.disconnect();
					return;
				}

				TLSSocketFactory sf = new TLSSocketFactory(trustManagerFactory.getTrustManagers());
				Ln.t("doPingServer - request_id=%d --- setting trust factory to SSL socket", requestId.getRequestId());
				conn.setSSLSocketFactory(sf);
			} catch (NoSuchAlgorithmException nse) {
				Ln.e("do_VerifyEmail - request_id=%d - TLSSocketFactory creation -- NoSuchAlgorithm Exception !",
						requestId.getRequestId());
				failureCallback.call(requestId.getRequestId(), 50012, IDS_INFO_CA_FAIL);
				conn.disconnect();
				return;
			} catch (KeyManagementException ke) {
				Ln.e("do_VerifyEmail - request_id=%d - TLSSocketFactory creation -- KeyManagement Exception !",
						requestId.getRequestId());
				failureCallback.call(requestId.getRequestId(), 50012, IDS_INFO_CA_FAIL);
				conn.disconnect();
				return;
			} catch (Exception e) {
				Ln.e("do_VerifyEmail - request_id=%d - TLSSocketFactory creation or in HttpsURLConnection -- "
						+ e.getMessage(), requestId.getRequestId());
				failureCallback.call(requestId.getRequestId(), 50012, IDS_INFO_CA_FAIL);
				conn.disconnect();
				return;
			}

			if (conn.getSSLSocketFactory() == null) {
				Ln.w("do_VerifyEmail - request_id=%d - TLSSocketFactory creation -- Failed, CA pinning cannot be completed",
						requestId.getRequestId());
				failureCallback.call(requestId.getRequestId(), 50012, IDS_INFO_CA_FAIL);
				conn.disconnect();
				return;
			}

			conn.setRequestProperty("Connection", "close");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setRequestProperty("Authorization", auth);
			conn.setRequestProperty("User-Agent", userAgent);
			Ln.d("Content-Type: %s", conn.getRequestProperty("Content-Type"));
			Ln.d("Authorization set: %s", conn.getRequestProperty("Authorization") != null);

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setFixedLengthStreamingMode(bodyBytes.length);
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);

			OutputStream output = conn.getOutputStream();
			output.write(bodyBytes);
			output.close();

			int statusCode = conn.getResponseCode();
			final String respBody = readResponseBody(conn);
			Map<String, String> retParams = parseResponseParams(respBody);
			Ln.d("status: %d", statusCode);
			Ln.d("response body length: %d", respBody.length());

			// Both 200 and 204 count as success. Every other status is handled here, before the
			// signature check; a 302 is reported with code -1.
			if (statusCode != 200 && statusCode != 204) {
				if (statusCode == 302) {
					final String emsg = "HTTP-status " + statusCode + " : ids_verify_email redirected to "
							+ conn.getHeaderField("Location");
					failureCallback.call(requestId.getRequestId(), -1, emsg);
					return;
				}

				if (statusCode == 408 || (statusCode > 499 && statusCode < 600)) {
					blockedTokens.addRequestBackoff(requestId.getRequestId(), statusCode);
				}

				final String errorStr = urlDecode(retParams.get("error"));
				final String error_description = urlDecode(retParams.get("error_description"));

				if (errorStr == null) {
					failureCallback.call(requestId.getRequestId(), 50012,
							"HTTP-status " + statusCode + " : ids_verify_email failure with no error code");
					return;
				}

				int err;
				try {
					err = Integer.parseInt(errorStr);
				} catch (final NumberFormatException e) {
					failureCallback.call(requestId.getRequestId(), 50012,
							"HTTP-status " + statusCode
							+ " : ids_verify_email failure with non-numeric error code: " + errorStr);
					return;
				}

				String errorString = "HTTP-status " + statusCode + " : " + err + ": ";
				if (error_description != null)
					errorString += error_description;
				else
					errorString += "no error description";

				switch (err) {
				case 70012:
				case 70030:
				case 70038:
					failureCallback.call(requestId.getRequestId(), 50154, errorString);
					break;

				case 70025:
				case 70039:
					failureCallback.call(requestId.getRequestId(), 50156, errorString);
					break;

				default:
					Ln.w("do_VerifyEmail request_id=%s Request Failed with server error : %d", requestId, err);
					failureCallback.call(requestId.getRequestId(), 50012, errorString);
					break;
				}
				return;
			}

			// Make sure response is really from AZ service.
			if (!CryptoUtils.sign(sig_p1 + ":" + respBody, keyBytes)
					.equals(conn.getHeaderField("x-authzservice-sig"))) {
				failureCallback.call(requestId.getRequestId(), 50012, "x-authzservice-sig doesn't verify");
				return;
			}

			// Both success statuses carried a matching signature to get here. A 204 has no body,
			// so its signed text is sig_p1 followed by ':'.
			if (statusCode == 200) {
				Ln.d("Got 200 response for email confirmation ... Validation email has been sent");
			} else {
				Ln.d("Got 204 response for email confirmation ... email was already confirmed");
			}
			// The callback receives 1 both when an email was sent and when the address was already
			// confirmed.
			challengeCallback.call(requestId.getRequestId(), 1);

		} catch (final IOException io) {
			Ln.w(io, "IOException in do_VerifyEmail request_id=%s, %s", requestId, io.toString());
			failureCallback.call(requestId.getRequestId(), 50012, io.toString());
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Ping AZ server
	 * 
	 * @param requestId
	 *            This is the id associated with request
	 */
	static public int doPing(RequestId requestId) 
	{
		final int retVal = pingServerWithTimeout(requestId);	
		return retVal;
	}

	/* Runs the ping on a daemon thread and waits for its result at most timeoutMs + 2s,
	 * so that the caller is not blocked for an indefinite amount of time.
	 * */
	private static int pingServerWithTimeout(RequestId requestId) 
	{
		int ret = -1;

		Ln.t("enter pingServer request_id=%s", requestId);

		try {

			// Capacity 1 holds the one result. The wait is timeoutMs + 2000 ms, 62000 ms by
			// default. On timeout or interrupt -1 is returned while the daemon thread may still be
			// running.
			final ArrayBlockingQueue<Integer> blockingQueue = new ArrayBlockingQueue<Integer>(1);

			Thread pingServerThread = new Thread (
					new PingTask(requestId,blockingQueue),
					"pingServer-" + requestId
					);

			/* pingServer thread is a daemon */
			pingServerThread.setDaemon(true);
			pingServerThread.start();

			/* Get the result from 1 sized blocking queue.
			 * If the queue wait accepts the Integer or timeouts, the thread will return accordingly
			 */
			Integer res;
			try {
				res = blockingQueue.poll(timeoutMs+2000, TimeUnit.MILLISECONDS);

				if (res == null) {
					Ln.w("Blocking queue timeout occurred");
				}

				ret = (res != null) ? res.intValue() : -1;
			} catch (InterruptedException e) {

				Ln.w("Got an intrruption during pingServer queue poll...failing pingserver");
				ret = -1;
			}
		} finally {
			Ln.t("exit pingServer request_id=%s", requestId);
		}
		return ret;
	}

	static int doPingServer(RequestId requestId) throws MalformedURLException {
		int ret;

		Ln.t("enter doPingServer request_id=%s",requestId);

		try {
			final Uri uri = serverUri.buildUpon().appendPath("version").build();
			final URL myURL = new URL(uri.toString());

			Ln.d("url = %s", myURL);

			HttpsURLConnection conn = null;

			try {
				conn = (HttpsURLConnection) myURL.openConnection();
				/*
				 * Setting of TLS trust Factory to perform CA pinning - is to be 
				 * set before other setters for network calls.
				 */
				try {
					if(trustManagerFactory == null){
						Ln.w("doPingServer - request_id=%d --- No Trust factory found!",requestId.getRequestId());

						conn.disconnect();
						ret =  -2;
						return ret;
					}

					TLSSocketFactory sf = new TLSSocketFactory(trustManagerFactory.getTrustManagers());
					Ln.t("doPingServer - request_id=%d --- setting trust factory to SSL socket",requestId.getRequestId());

					conn.setSSLSocketFactory(sf);

				}catch(NoSuchAlgorithmException nse){
					Ln.e("doPingServer - request_id=%d - TLSSocketFactory creation -- NoSuchAlgorithm Exception !",requestId.getRequestId());
					conn.disconnect();
					ret = -2;
					return ret;
				}catch(KeyManagementException ke){
					Ln.e("doPingServer - request_id=%d - TLSSocketFactory creation -- KeyManagement Exception !",requestId.getRequestId());
					conn.disconnect();
					ret = -2;
					return ret;
				}catch(Exception e){
					Ln.e("doPingServer - request_id=%d - TLSSocketFactory creation or in HttpsURLConnection -- "
							+ e.getMessage(),requestId.getRequestId());
					conn.disconnect();
					ret = -2;
					return ret;
				}

				/* If setting not applied, the return object will be null */
				if(conn.getSSLSocketFactory() == null){
					Ln.w("doPingServer - request_id=%d - TLSSocketFactory SSLSocketFactory was not set"
							+ " -- Failed, Failing Ping as CA pinning cannot be completed",requestId.getRequestId());
					conn.disconnect();
					ret = -2;
					return ret;
				}


				conn.setRequestProperty("Connection", "close");
				conn.setRequestProperty("User-Agent", userAgent);

				conn.setRequestMethod("GET");
				// Unlike the signed POST requests, the ping follows redirects.
				conn.setInstanceFollowRedirects(true);
				conn.setConnectTimeout(timeoutMs);
				conn.setReadTimeout(timeoutMs);

				final int statusCode = conn.getResponseCode();
				Ln.d("status: %d", statusCode);

				if (statusCode != 200) { // OK
					// If the statusCode meets the back_of/block list conditions, block them 
					if(statusCode == 408 || (statusCode >499 && statusCode < 600)){
						blockedTokens.addRequestBackoff(requestId.getRequestId(), statusCode);
					}
					Ln.w("non-200 status from doPingServer: %d", statusCode);
					ret = -1;
				} else {
					ret = 0;
				}

			} catch(SSLHandshakeException she){
				Ln.w(she, "SSLHandshakeException in doPingServer request_id=%s - Cause : %s", requestId,String.valueOf(she.getCause()));
				ret = -2;
			}catch (final IOException e) {
				Ln.w(e, "IOException in doPingServer request_id=%s, %s", requestId, e.toString());
				ret = -1;
			} finally {
				if (conn != null)
					conn.disconnect();
			}
		} finally {
			Ln.t("exit doPingServer request_id=%s", requestId);
		}

		return ret;
	}

	/**
	 * Runs the IDS login activity on the UI thread, and waits for it
	 * to finish.
	 * 
	 * @param iChallengeCallback callback notified of the challenge result
	 * @param failureCallback callback notified on failure
	 * @return whether or not the call succeeded
	 */
	static boolean runChallengeOnUiThread(
			IChallengeCallback iChallengeCallback, IFailureCallback failureCallback, RequestId requestId) {
		// Blocks the calling thread with no timeout until the UI task puts a result in the queue.
		// An interrupt returns false.
		boolean retVal = false;
		final ArrayBlockingQueue<Boolean> blockingQueue = new ArrayBlockingQueue<Boolean>(1);
		UiThreadRunner.runOnUiThread(new UiChallengeTask(requestId, iChallengeCallback, 
				blockingQueue, failureCallback));
		Ln.t("IDS.do_challenge request_id=%s waiting", requestId);

		try {
			retVal = blockingQueue.take().booleanValue();

		} catch (InterruptedException e) {
			Ln.e("IDS.do_challenge request_id=%s was interrupted", requestId);

		} finally {
			Ln.t("IDS.do_challenge request_id=%s done", requestId);

		}

		return retVal;

	}

	/** This method is used as hook for cancelling pending challenges from the main thread.
	 * @return 0
	 */
	static public int ids_cancel_challenge() {

		Ln.t("enter IDS.ids_cancel_challenge");

		final int ret = cancelChallengeUi();

		return ret;
	}

	private  static int cancelChallengeUi() {
		try {
			// appContext is assigned only by init_with_ecosystem, so before init this passes null.
			LoginActivity.cancelChallenge(appContext); 
		} finally {
			Ln.t("exit IDS.ids_cancel_challenge");
		}
		return 0;
	}

	/**
	 * Clears the stored identity: nonce info, challenge code, user properties,
	 * display name, cached tokens and blocked token lists.
	 * @return 0
	 */
	public static int ids_clear_identity() {

		Ln.t("enter IDS.ids_clear_identity");

		final int ret = clearIdentityImpl();

		return ret;
	}


	private static int clearIdentityImpl() {
		try {

			synchronized (storage) {
				// Lock order here is storage, then tokenCache. Any other code that takes both
				// locks must take them in this order, or it can deadlock against this method.
				synchronized (tokenCache) {

					//reset the nonce, serverentropy
					storage.saveNonceInfo(null,null,null);
					//clear challenge code                  
					Ln.t("clearChallengeCode -- going to remove chalenge code from storage!");
					// commit writes synchronously, so the key is gone from disk before the next
					// step.
					storage.prefs.edit().remove("challenge_code").commit();
					//clear user properties
					storage.clearUserProperties();
					Ln.d("clearBBMDiplayName -- going to remove BBM Display name from storage!");
					storage.prefs.edit().remove("bbmdn").commit();
					TokenTempCache.removeToken("urn:bbid:v1:bbmalaska");
					TokenTempCache.removeToken("urn:bbid:v1:sipalaska");
					TokenTempCache.removeToken("urn:bbid:v1:bbmchannels-alaska");
					TokenTempCache.removeToken("urn:bbid:v1:dreams-ad-alaska");
					TokenTempCache.removeToken("urn:bbid:v1:dreams-tag-alaska");
					TokenTempCache.removeToken("urn:bbid:v1:icrs-xplatform");
					TokenTempCache.removeToken("urn:bbid:v1:gist-xplatform");
					TokenTempCache.removeToken("urn:bbid:v1:xplatform-bbmapi");

					// List 1 is the blacklist and list 2 the backoff list, as in doClearToken.
					blockedTokens.clearAllTokenInList(1);
					blockedTokens.clearAllTokenInList(2);

					UserAuthState.setState(UserAuthState.AuthState.NO_USER_ACC);

				}
			}// end of synchronized (storage)
		} finally {
			Ln.t("exit IDS.ids_clear_identity");
		}
		return 0;
	}

	private static String getPackageVersionName(Context context) {
		PackageInfo packageInfo;
		// A missing package or an empty versionName gives "", which leaves the User-Agent ending
		// in "/".
		String retVal = "";
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Ln.e(e, "Exception while getting PackageInfo - could not get package version");
			return retVal;
		}
		if (packageInfo.versionName != null && !packageInfo.versionName.isEmpty()) {
			retVal = packageInfo.versionName;
		}
		return retVal;
	}

	private static boolean isSupportedAppliesTo(String appliesTo) {
		// appliesTo must be non-null. A URN added here also needs adding to the removal lists in
		// flushAllCachedUserData and clearIdentityImpl, or it survives those flushes in the cache.
		return (appliesTo.equals("urn:bbid:v1:sipalaska") || appliesTo.equals("urn:bbid:v1:bbmalaska") ||
				appliesTo.equals("urn:bbid:v1:bbmchannels-alaska") || appliesTo.equals("urn:bbid:v1:dreams-ad-alaska") ||
				appliesTo.equals("urn:bbid:v1:dreams-tag-alaska") || appliesTo.equals("urn:bbid:v1:icrs-xplatform") ||
				appliesTo.equals("urn:bbid:v1:gist-xplatform")|| appliesTo.equals("urn:bbid:v1:xplatform-bbmapi"));
	}

	/**
	 *  Returns the hashed form of the given eco id
	 * @param ecoId
	 * @return the hashed eco id
	 */
	public  static String hashEcoId(String ecoId) {
		return  CryptoUtils.hashEcoid(ecoId);
	}

	/**
	 * Called from JNI to log an exception.  Must be public.
	 */
	public static void logException(Throwable e) {
		Ln.e(e, "Exception in JNI, or unhandled Java Throwable");
	}

	// Basic accessors

	final static String getRedirectUri() {
		return redirectUri;
	}

	final static Uri getServerUri() {
		return serverUri;
	}

	final static String getUserAgent() {
		return userAgent;
	}

	final static ExecutorService getWorkerExecutor() {
		return workerExecutor;
	}


	public static synchronized void init_with_ecosystem(Context appCtx, String env) {

		// Estimated boot time: wall clock minus time since boot. At 1,700,000,000,000 ms wall
		// clock and 3,600,000 ms since boot it is 1,699,996,400,000. It stays constant within one
		// boot. A stored value more than 1000 ms away means a reboot or a wall-clock change, and
		// stored user data is flushed. On first run the stored default 0 always differs.
		final long now = System.currentTimeMillis() - SystemClock.elapsedRealtime();
		long then;

		if (mInitialized) {
			Ln.i("init_with_ecosystem has been called before -- skipping init");
			return;
		}

		Ln.setLogFileBasePath(appCtx.getFilesDir().getAbsolutePath() +
				"/logs");

		appContext = appCtx;

		/*
		 * Storage is set up before anything else in init
		 */
		storage = new BBIDStorage(appContext);

		/* print device general info */
		Ln.i("android.os.Build.BRAND: %s", android.os.Build.BRAND);
		Ln.i("android.os.Build.DEVICE: %s", android.os.Build.DEVICE);
		Ln.i("android.os.Build.DISPLAY: %s", android.os.Build.DISPLAY);
		Ln.i("android.os.Build.MODEL: %s", android.os.Build.MODEL);
		Ln.i("android.os.Build.PRODUCT: %s", android.os.Build.PRODUCT);
		Ln.i("android.os.Build.VERSION.RELEASE: %s", android.os.Build.VERSION.RELEASE);

		try {
			Ln.t("Init - IDS native library loaded, version: %s", getVersionString());
		} catch (UnsatisfiedLinkError e) {
			Ln.e(e, "Init - IDS native library is not loaded!");
		}

		// Created once and persisted, so it stays the same across runs. It is the second field of
		// every Authorization header.
		if (storage.getAppGuid() == null) {
			// Generate an app guid.
			String appGuid = UUID.randomUUID().toString();
			storage.prefs.edit().putString("app_guid", appGuid).commit();
		}

		// An unknown env falls back to production, and the return value is ignored. Setting the
		// client id here can flush stored data if the sanity check fails, before tokenCache
		// exists.
		if(env.equals(IDS_ECOSYSTEM_STR) || env.equals(IDS_ECOSYSTEM_PRODUCTION) || env.equals(IDS_ECOSYSTEM_DEV) || env.equals(IDS_ECOSYSTEM_STAGING)){
			ids_set_option(IDS_OPT_ECOSYSTEM, env);
			Ln.t("Init - the eco system is set according to configuration - %s", env);
		}else{
			ids_set_option(IDS_OPT_ECOSYSTEM, IDS_ECOSYSTEM_PRODUCTION);
			Ln.t("Init - the eco system is defaulted to PRODUCTION");
		}

		// getLong returns default 0 if no value

		then = storage.prefs.getLong("LAST_BOOT_TIME", 0L); 

		/* 1000ms = 1s */
		if (Math.abs(then - now) > 1000) {
			Ln.w("Init - Boot time doesn't match (old boot time : %d) - mark to Blow away all Tokens", then);
			// The boot-time check and flush run before tokenCache and blockedTokens are built.
			flushAllStoredUserData();

			Ln.t("Init - Storing the new Boot time - %d", now);
			storage.prefs.edit().putLong("LAST_BOOT_TIME", now).commit();
		}

		/* Set the global authorization state */

		if (storage.getChallengeCode() == null
				&& storage.getRequestToken() == null){
			/* all entries are removed in case of logged out or flushed out tokens */
			UserAuthState.initState(UserAuthState.AuthState.NO_USER_ACC);			
		}
		else if (storage.getRequestToken() == null) {
			// A challenge code without a request token means not yet authenticated. A request
			// token alone is enough for AUTHENTICATED.
			UserAuthState.initState(UserAuthState.AuthState.NOT_AUTHENTICATED);
		}
		else {
			UserAuthState.initState(UserAuthState.AuthState.AUTHENTICATED);
		}


		Ln.t("Init - creating new temp token cache");
		// doGetToken, ids_get_token_from_cache and clearIdentityImpl lock this instance, so they
		// need init to have run.
		tokenCache = new TokenTempCache();

		// Initializing BlockedTokenList
		blockedTokens = new BlockedTokenList(
				storage.getTokenBlackList(),
				storage.getTokenBackoffList(), 
				storage.getReqBackOffConfig(),
				storage.getRequestBackOff()
				);

		final String appVersion = getPackageVersionName(appContext);
		Ln.i("IDS App package version string : %s", appVersion);
		Ln.i("IDS version : %s", getVersionString());
		// Format: "BBIdentity Android/<library version>/<OS release>/<model> (<brand>)/<app
		// version>". Set once here and sent with every request.
		userAgent = "BBIdentity " + "Android" + "/" +
				getVersionString() + "/" +
				android.os.Build.VERSION.RELEASE + "/" +
				android.os.Build.MODEL + " (" +
				android.os.Build.BRAND + ")/" +
				appVersion;
		Ln.d("User-Agent: " + userAgent);


		// Initialize activity context
		setActivityContext(appContext, Intent.FLAG_ACTIVITY_NEW_TASK 
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);


		// Pinning is attempted last, and init completes even if it fails. trustManagerFactory then
		// stays null and every network call fails its pinning check.
		installCaPinning(appContext);
		/* Initialization (should be) done */
		mInitialized = true;
	}

}
