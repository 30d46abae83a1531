/*
 * Keeps persistent state in one private SharedPreferences file: the auth exchange values,
 * per-scope RP token triples, cached user properties with an expiry, and the blocked-token,
 * back-off and request back-off records. Most strings pass through encryptValue and decryptValue,
 * which derive an AES-128 CBC key from a native salt and the key identifier text followed by the
 * stored app GUID. A value therefore reads back only while both of those stay the same.
 * checkSanity decrypts a stored marker string to detect a key change, and re-keys the auth values
 * found under the legacy "android_id" identifier. keyAliasOverride is instance state read by every
 * encrypt and decrypt.
 */
package com.garrobex.ids;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helper class to manage storage of persistent information.
 * <br>
 * All persistent information is stored in the shared preferences area under IDS name space.
 * <br>
 */
class BBIDStorage {
	
	// Table data
	private String keyAliasOverride = null; // Overrides the key identifier while set

	String pendingEntry = null;
	/**
	 * Read once in the constructor, this is the key identifier whenever keyAliasOverride is null,
	 * so a different device ID yields a different key.
	 */
	private String androidId; // default key identifier for storing data
	/**
	 * The Base64 forms of these names are the preference keys. clearUserProperties removes only
	 * these, so a property that setUserProperties stored under any other name survives a clear.
	 */
	private static final String userPropertyKeys[] = {"urn:bbid:username", "urn:bbid:email", "urn:bbid:screenname", "urn:bbid:firstname", "urn:bbid:lastname", "urn:bbid:uid", "urn:bbid:swguid", "urn:bbid:dob", "urn:bbid:cc", "urn:bbid:secondaryid"};

	// Table info
	final SharedPreferences prefs;
	
	BBIDStorage(Context context) {
        prefs = context.getSharedPreferences("com.garrobex.ids.PREFERENCES", Context.MODE_PRIVATE);
        
        // Clear any leftover client id
        if (prefs.getString("client_id", null) != null) {
        		Ln.t("BBIDStorage() found client id in storage, removing it now!");
        		// commit() writes synchronously, so the leftover key is gone before the
        		// constructor returns; this runs on every construction.
        		prefs.edit().remove("client_id").commit();
        }
        
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * Returns false only when a marker exists but decrypts to the expected text under neither the
	 * current identifier nor "android_id". In that case the marker is rewritten under the current
	 * key, so the next call returns true, while other encrypted values still decrypt to null.
	 */
	final boolean checkSanity(){
		boolean retVal = true;
		String encryptedData = prefs.getString("magic_word",null);
		
		String decryptedData = null;
		if(encryptedData != null) {
			decryptedData = decryptValue(encryptedData);
			if (decryptedData != null) {
				// A wrong key can still decrypt without error to unrelated text, so the plaintext
				// is compared as well; a mismatch is set to null to share the failure path below.
				if(decryptedData.equals("Integerity test - Mag1cW@rd")) {
					// Storage seems to be sane
					Ln.t("BBIDStorage.sanityCheck() -- seems to be Sane!");
				} else {
					Ln.w("BBIDStorage.sanityCheck() -- Decrypted value didn't match the expected value!");
					decryptedData = null;				
				}
			}
			
			if (decryptedData == null) { /// Decryption Failed, Storage content may not be sane
				Ln.w("BBIDStorage.sanityCheck() -- Decryption Failed hence Storage content may not be sane!");
				// Try decrypting using the old key identifier
				boolean oldKeyMatched = false;
				// The finally block resets the override even if decryption or re-keying throws;
				// otherwise every later read and write would keep using the literal "android_id"
				// identifier.
				try	{
					keyAliasOverride = "android_id";
					String oldKeyData = decryptValue(encryptedData);
					if (oldKeyData != null && oldKeyData.equals("Integerity test - Mag1cW@rd")) {
						oldKeyMatched = true;
						// Called while the override is still set, so reKeyStorage reads the old
						// values with the legacy key before it clears the override itself.
						reKeyStorage();
					}
				} finally {
					keyAliasOverride = null;
				}
				if (!oldKeyMatched) {
					prefs.edit().putString( "magic_word", encryptValue("Integerity test - Mag1cW@rd")).commit();
					retVal = false;
				}
			}
			
		} else {
	        String nonce =  prefs.getString("nonce", null);
	        String appGuid = prefs.getString("app_guid", null);
	        String reqToken = prefs.getString("req_token", null);
			Ln.t("BBIDStorage nonce " + nonce + " appGuid "+ appGuid + " reqToken "+ reqToken);
			// When there is no marker but all three auth values exist, the values are taken to be
			// stored under "android_id" and re-keyed without checking them.
			if((nonce != null) && (appGuid != null) && (reqToken != null)) {
				try	{
					keyAliasOverride = "android_id";
					Ln.t("BBIDStorage upgrade from older version with no sanity check.");
					reKeyStorage();
				} finally {
					keyAliasOverride = null;
				}
			} else {
				// Set the magicword
				prefs.edit().putString( "magic_word", encryptValue("Integerity test - Mag1cW@rd")).commit();
				Ln.t("BBIDStorage.sanityCheck() - first time -- writing the value into storage");
			}
		}
		return retVal;
	}
	
	/**
	 * Every getter reads prefs afresh, so there is no cached copy to refresh.
	 */
	final void reload() {
	}

	/**
	 * Returns the appGuid
	 */
	final String getAppGuid() {
		// app_guid is kept in plain text because it is itself part of the encryption key.
		return prefs.getString("app_guid", null);
	}
	
	// Get the key identifier for encrypting some data. If set, the keyAliasOverride will be returned,
	// otherwise the Android device ID.

	private String getKeyIdentifier() {
		if (keyAliasOverride == null) {
			return androidId;
		}
		return keyAliasOverride;
	}

	/**
	 * Derives three keys from the scope; for example "abc" gives "abc", "abc_SECRET" and
	 * "abc_LOCAL_EXPIRY". If any of the three values is null, all three keys are removed. scope
	 * must not be null, because concat is called on it.
	 */
	final void setRpTokenInfo(String scope, String accessToken, String secret, String expiry) {
		String secretScope = scope.concat("_SECRET");
		String expiryScope = scope.concat("_LOCAL_EXPIRY");
		SharedPreferences.Editor editor;

		if (accessToken == null || secret == null || expiry == null)
        {
            Ln.t("BBIDStorage - setRpTokenInfo - Clearing all RPtoken info for %s", scope);
            editor = prefs.edit().remove(scope).remove(secretScope).remove(expiryScope);
        }
        else
        {
            Ln.t("BBIDStorage - setRpTokenInfo - Storing RPtoken info for %s", scope);

            // Each value gets a fresh random IV, so storing the same token twice produces
            // different stored text.
            editor = prefs.edit().putString(scope, encryptValue(accessToken)).putString(secretScope, encryptValue(secret)).putString(expiryScope, encryptValue(expiry));
        }

	   editor.commit();
	}

	final void clearRpTokenInfo(String scope) {
		setRpTokenInfo(scope, null, null, null);
	}



	final void saveAuthState(String nonce, String serverEntropy, String requestToken, String challengeCode) {
		SharedPreferences.Editor editor;
			editor = prefs.edit().putString("nonce", encryptValue(nonce)).
									putString("server_entropy", encryptValue(serverEntropy)).
									putString("req_token", encryptValue(requestToken)).
									putString("challenge_code", challengeCode);
	    editor.commit();	
	}
	
	/**
	 * A null argument makes encryptValue return null, and putString with a null value removes that
	 * key.
	 */
	final void saveNonceInfo(String nonce, String serverEntropy, String requestToken) {
		prefs.edit().putString("nonce", encryptValue(nonce)).
		 putString("server_entropy", encryptValue(serverEntropy)).
		 putString("req_token", encryptValue(requestToken)).
		 commit();	
	}

	final String getNonce() {
		// Returns null both when the key is absent and when decryption fails.
		return decryptValue(prefs.getString("nonce", null));
	}

	final String getServerEntropy() {
		return decryptValue(prefs.getString("server_entropy", null));
	}

	final String getRequestToken() {
		return decryptValue(prefs.getString("req_token", null));
	}
	final String getChallengeCode() {
		Ln.t("getChallengeCode -- reading chalenge code from storage!");
		return prefs.getString("challenge_code", null);
	}
	
	final void setBbmdnDisplayName(String displayName){
		// A null or empty name is ignored and the previous value is kept.
		if(displayName!=null && displayName.length()!=0){
			Ln.d("setting bbmdn display name" + displayName);
			prefs.edit().putString("bbmdn",displayName).commit();
		}
	}

	final boolean isPropertyValid()
	{
		boolean rval = true;
		// The expiry is an absolute time on the since-boot clock. For example, a stored 5000 at
		// 4900 s after boot leaves 100 s, so the property is valid. A missing key reads as 0 and
		// gives a negative result, so the property is invalid.
		long expires = prefs.getLong("ids_property_expiry", 0) - (SystemClock.elapsedRealtime() / 1000);
		if (expires > 0) {
			Ln.d("BBIDStorage isPropertyValid - VALID for %d sec", expires);
		}else {
			rval = false;
		}

		return rval;
	}

	final Property[] getUserProperties(String[] names)
	{
		// The result is all or nothing: if any requested name is missing or fails to decrypt, the
		// whole result is null.
		Property[] rval = new Property[names.length];

		// Check all properties requested are available...
		for (int x = 0; x < names.length; x++)
		{
			String data = decryptValue(prefs.getString(StringUtils.encodeBase64(names[x].getBytes()), null));
			if (data == null) {
				Ln.i("BBIDStorage - One of the requested user properties not found in storage");	
				Ln.d("BBIDStorage - Missing %s property in Storage", names[x]);
				rval = null;
				break;
			}

			rval[x] = new Property(names[x], data);
		}	
		return rval;
	}

	final void setUserProperties (Property[] properties, long tokenExpiry)
	{
		SharedPreferences.Editor editor;



		editor = prefs.edit();
		// A negative expiry becomes 320600 s, about 3.7 days. Zero is kept, which makes the
		// properties invalid at once, because isPropertyValid needs more than 0 seconds remaining.
		if (tokenExpiry < 0)
		{
			Ln.w("BBIDStorage - setUserProperties - not a valid expiry (%d), using default value", tokenExpiry);	
			tokenExpiry = 320600;

		}

		editor.putLong("ids_property_expiry", ((SystemClock.elapsedRealtime() / 1000) + tokenExpiry));

		for (int x = 0; x < properties.length; x++)
		{
			// The key is the Base64 of the name's bytes in the platform default charset, the same
			// encoding that getUserProperties and clearUserProperties use.
			editor.putString(StringUtils.encodeBase64(properties[x].name.getBytes()), encryptValue(properties[x].value));
		}

	   editor.commit();

		Ln.i("BBIDStorage - Stored user properties [%d] !", properties.length);
	}

	final void clearUserProperties()
	{
		SharedPreferences.Editor editor;


		Ln.i("BBIDStorage - Clearing user properties !");	
		editor = prefs.edit();

		editor.remove("ids_property_expiry");

		for (int x = 0; x < userPropertyKeys.length; x++)
		{
			editor.remove(StringUtils.encodeBase64(userPropertyKeys[x].getBytes()));
		}

	   editor.commit();
		Ln.i("BBIDStorage - user properties CLEARED!");	
	}

	final Set<String> getTokenBlackList(){
		Set<String> blackList = null;

		try{
			// A ClassCastException means this key holds another type; the entry is removed and
			// null is returned.
			blackList = prefs.getStringSet("ids_token__black_list", null);
		}catch(java.lang.ClassCastException e){
			Ln.w(e, "Class Cast Exception while retrieving blacklist, hence cleaning list");
			prefs.edit().remove("ids_token__black_list").commit();
		}
		return blackList;
	}
	
	final void setTokenBlackList(Set<String> blackList){
		// Remove the existing list from storage before writing the new one
		prefs.edit().remove("ids_token__black_list").commit();
		prefs.edit().putStringSet("ids_token__black_list", blackList).commit();
	}
	
	final void clearTokenBlackList(){
		prefs.edit().remove("ids_token__black_list").commit();
	}
	
	final Set<String> getTokenBackoffList(){
		Set<String> backOffList = null;

		try{
			backOffList = prefs.getStringSet("ids_token_backoff_list", null);
		}catch(java.lang.ClassCastException e){
			Ln.w(e, "Class Cast Exception while retrieving backoff list, hence cleaning the list");
			prefs.edit().remove("ids_token_backoff_list").commit();
		}
		return backOffList;
	}
	
	final void setTokenBackoffList(Set<String> backOffList){
		// Remove the existing list from storage before writing the new one
		prefs.edit().remove("ids_token_backoff_list").commit();
		prefs.edit().putStringSet("ids_token_backoff_list", backOffList).commit();
	}

	final void clearTokenBackoffList(){
		prefs.edit().remove("ids_token_backoff_list").commit();
	}

	// Set the request back off config
	public void setReqBackOffConfig(long requestBackOffConfig){
		prefs.edit().putLong("ids_req_backoff_config", requestBackOffConfig).commit();
	}
	
	// Get the request back off config
	public final long getReqBackOffConfig()	{
		// Returns -1 when unset; BlockedTokenList treats any negative value as its 300 s
		// default.
		return prefs.getLong("ids_req_backoff_config", -1L);
	}

	// Clear the back off config
	public void clearReqBackOffConfig(long config){
		// Removes the entry without using the argument.
		prefs.edit().remove("ids_req_backoff_config").commit();
	}

	// Get the request back off entry
	public String getRequestBackOff(){
		String requestBackOff = null;

		try{
			requestBackOff = prefs.getString("ids_request_backoff", null);
		}catch(java.lang.ClassCastException e){
			Ln.w(e, "Class Cast Exception while retrieving request backoff, cleaning the backoff");
			prefs.edit().remove("ids_request_backoff").commit();
		}
		return requestBackOff;
	}

	// Set the request back off entry
	public void setRequestBackOff(String requestBackOff){
		// Remove the existing entry from storage before writing the new one
		prefs.edit().remove("ids_request_backoff").commit();
		prefs.edit().putString("ids_request_backoff", requestBackOff).commit();
	}
	
	// Clear the request backoff entry
	public void clearRequestBackOff(){
		prefs.edit().remove("ids_request_backoff").commit();
	}

	//----------------------------------------------------------------------------------------------------------------------------------------------------//
	// All fields that can be stored in the database are stored via this encryption/decryption method
	//----------------------------------------------------------------------------------------------------------------------------------------------------//
	private String encryptValue(String value) {
		try	{
			// A null value stays null, so callers that pass null end up removing the key.
			if(value == null) {
				return null;
			} else {
				String appGuid = getAppGuid();
				String androidId = getKeyIdentifier();
				// A new Encrypter and key are built on every call from the current app_guid and
				// key identifier, so a change to either takes effect at once.
				Encrypter encrypter = new Encrypter(getKeyString(), appGuid, androidId);
				return encrypter.encrypt(value);
			}
		} catch (CryptoException e) {
			// Encryption failures become unchecked exceptions, unlike decryptValue, which logs the
			// failure and returns null; a failed write therefore propagates while a failed read
			// looks like missing data.
			throw new RuntimeException("Unexpected CryptoException in encrypt", e);
		}
	}
	
	final String decryptValue(String value) {
		String decrypted = null;
		if (value != null) {
			try {
				String appGuid = getAppGuid();
				String androidId = getKeyIdentifier();
				Encrypter encrypter = new Encrypter(getKeyString(), appGuid, androidId);
				decrypted = encrypter.decrypt(value);
			} catch (CryptoException e) {
				Ln.e(e, "Unexpected CryptoException in decrypt, returning null");
			}
		}
		return decrypted;
	}

	/**
	 * Its result is passed as the salt argument to Encrypter.
	 */
	private static native String getKeyString();

	private static class Encrypter {
		private final String salt;
		private final String keySuffix;
		private final String keyPrefix;
		/**
		 * One SecureRandom is shared by every Encrypter to generate IVs.
		 */
		private static final SecureRandom random = new SecureRandom();

		Encrypter(String salt, String os, String ci) {
			this.salt = salt;
			this.keySuffix = os; // app GUID
			this.keyPrefix = ci; // key identifier
		}

		/**
		 * The output is Base64 of the 16-byte IV followed by the cipher text. For example, a
		 * 5-byte plaintext pads to one 16-byte block, giving 32 bytes and 44 Base64 characters.
		 */
		final String encrypt(String contentToEncrypt) throws CryptoException {
			byte[] content = StringUtils.toBytes(contentToEncrypt);
			Key key = buildKey();
			byte[] iv = new byte[16];
			random.nextBytes(iv);
			byte[] encrypted;
			try	{
				Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
				final IvParameterSpec ivSpec = new IvParameterSpec(iv);
				c.init(Cipher.ENCRYPT_MODE, key, ivSpec);
				encrypted = c.doFinal(content);
			} catch (GeneralSecurityException gse) {
				throw new CryptoException(gse);
			}
			// Output is the IV followed by the cipher text
			byte[] returnVal = new byte[encrypted.length + iv.length];
			System.arraycopy(iv, 0, returnVal, 0,  iv.length);
			System.arraycopy(encrypted, 0, returnVal, iv.length,  encrypted.length);
			return StringUtils.encodeBase64(returnVal);
		}

		final String decrypt(String contentToDecrypt) throws CryptoException {
			byte[] content;
			try {
				content = StringUtils.decodeBase64(contentToDecrypt);
			} catch (IllegalArgumentException e) {
				throw new CryptoException("base64 failed to decode.", e);
			}
			// Anything shorter than 16 bytes cannot hold the IV that encrypt puts first.
			if (content.length < 16) {
				throw new CryptoException("Value to decrypt is too short.");
			}
			Key key = buildKey();
			byte[] decryptedBytes;
			try {
				Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
				final byte[] iv = content;
				final IvParameterSpec ivSpec = new IvParameterSpec(iv, 0, 16);
				c.init(Cipher.DECRYPT_MODE, key, ivSpec);
				// The first 16 bytes act as the IV, and only the bytes after them are decrypted.
				decryptedBytes = c.doFinal(content, 16, content.length - 16);
			} catch (GeneralSecurityException gse) {
				throw new CryptoException(gse);
			}
			String plaintext = StringUtils.fromBytes(decryptedBytes);
			return plaintext;
		}
		
		private Key buildKey() throws CryptoException{
			// Built by string concatenation, so a null app GUID or identifier becomes the text
			// "null" rather than an error.
			byte[] passWord = StringUtils.toBytes(keyPrefix + keySuffix);
			byte[] salt = StringUtils.toBytes(this.salt);
			int keySizeBytes = 16;
			// 16 bytes selects AES-128.
			byte[] derivedKey = CryptoUtils.deriveKey(passWord, salt, keySizeBytes);
			SecretKeySpec key = null;
			key = new SecretKeySpec(derivedKey, "AES");
			return key;
		}
	}

	/**
	 * Only the nonce, server entropy and request token are carried over to the new key. The order
	 * matters: they are read while the caller's override is set, the override is cleared, and then
	 * they are written under the device ID.
	 */
	private void reKeyStorage(){
		Ln.e("Performing re-keying");
		String nonce = getNonce();
		String serverEntropy = getServerEntropy();
		String requestToken = getRequestToken();
		IDS.flushAllCachedUserData();
		keyAliasOverride = null;
		saveNonceInfo(nonce, serverEntropy, requestToken);
		// The marker is written last, under the current identifier, so the next checkSanity finds
		// it valid.
		prefs.edit().putString( "magic_word", encryptValue("Integerity test - Mag1cW@rd")).commit();
	}
}
