package com.garrobex.ids;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps a blacklist (type 1) and a back-off list (type 2) of entries of the form "1:<Base64
 * token>:<returnCode>:<expiry seconds>:<back-off count>". Both are written to storage after each
 * change. Also holds one request back-off of the form "1:<expiry seconds>:<HTTP status>".
 */
class BlockedTokenList {
	/**
	 * Indexed by the back-off count. The count is capped at the last index, so the 1st to 3rd
	 * failures wait 40 s, then 80 s and 160 s, and every later failure waits 320 s.
	 */
	private static final int[] BACKOFF_DELAYS = {40, 40, 40, 80, 160, 320};
	/**
	 * Static, so it is shared by every instance; set by the constructor and by setBackOffConfig.
	 */
	static long backOffSeconds; // in seconds

    Set<String> blackList;
    Set<String> backOffList;
    String requestBackOff;

	protected BlockedTokenList(Set<String> blackList,  Set<String> backOffList,long tokBackOffConfig,String requestBackOff){
		if(blackList == null){
			Ln.t("BlockedTokenList Constructor - created new tree for BLackList");
			this.blackList = new TreeSet<String>();
		}else {
			Ln.t("BlockedTokenList Constructor - loaded from storage for BLackList");
			this.blackList = blackList;
		}

		if(backOffList == null){
			Ln.t("BlockedTokenList Constructor - created new tree for BackOffList");
			this.backOffList = new TreeSet<String>();
		}else {
			Ln.t("BlockedTokenList Constructor - loaded from storage for BackOffList");
			this.backOffList = backOffList;
		}

		// A negative value, including -1 from unset storage, selects the 300 s default.
		if(tokBackOffConfig >= 0){
			backOffSeconds =tokBackOffConfig;
			Ln.t("BlockedTokenList Constructor - loaded from storage for tokBackOffConfig");
		}else {
			Ln.t("BlockedTokenList Constructor - set requestBackOffConfig to default");
			backOffSeconds = 300L; // 5 minutes
		}

		if(requestBackOff == null){
			Ln.t("BlockedTokenList Constructor - request BackOff empty");
			this.requestBackOff = null;
		}else{
			Ln.t("BlockedTokenList Constructor - loaded from storage for request backoff");
			this.requestBackOff = requestBackOff;
		}
	}

	final synchronized void setBackOffConfig(String backOffConfig){
		// Null, empty or unparsable input is ignored. A parsed value of 0 or below is accepted and
		// persisted, and it disables addRequestBackoff.
		if(backOffConfig != null && !backOffConfig.isEmpty()) {
			try {
				backOffSeconds = Long.parseLong(backOffConfig);
				Ln.d("Set request backoff config : %d", backOffSeconds);
				IDS.getStorage().setReqBackOffConfig(backOffSeconds);
			} catch (NumberFormatException e) {
				Ln.w("Error while parsing config param : %s", backOffConfig);
			}
		}
	}
	
	// List types: 1 is the black list, 2 is the back off list
	private final String getEntryFromList(int requestId,int listType, String token, boolean removeFlag){
		String retEntry = null;
		Set<String> tempList = null;
		
		synchronized(this){
			switch(listType){
			case 1:
				tempList = this.blackList;
				break;
			case 2:
				tempList = this.backOffList;
				break;
			default:
				// Do Nothing!
				return null;
			}
			
			if(tempList == null || tempList.isEmpty()){ // No blocked entries in the list
				Ln.t("getEntryFromList - RequestId : %d list of type : %d is empty",requestId ,listType);
				return null;
			}
			
			Iterator<String> iterator = tempList.iterator();
			while(iterator.hasNext()){ //Iterate through the list to find the matching entry
				String tempEntry = iterator.next(); // an entry in the list
				String[] splitEntry = tempEntry.split(":"); // splitting the entry to obtain the token
				// Matches only when the Base64 field equals the token. The
				// first such entry in sorted TreeSet order wins.
				if(splitEntry != null && splitEntry[1] != null && splitEntry[1].equals(token)) {
					retEntry = tempEntry;
					if(removeFlag){ // remove flag is set, true means removes the entry from the list
						Ln.d("getEntryFromList -- RequestId : %d removing entry from list :%s",requestId ,tempEntry);
						// The loop breaks straight after the removal, so the iterator is never
						// advanced over the modified set.
						tempList.remove(tempEntry);
					}
					break;
				}
			}
			return retEntry;
		}
	}
	
	final void addToBlockedList(int requestId, int listType, String token, int returnCode){
		synchronized(this){
			long expiryVal = 0; // expiry time in seconds
			String enAdToken = StringUtils.encodeBase64(token.getBytes());
			int backOffCount = 0;

			// The old entry is removed first, so each token keeps at most one entry once the new
			// one is added.
			String entry = this.getEntryFromList(requestId,listType, enAdToken, true);

			if(listType == 2){
				//Getting the backoff counts
				if(entry != null){
	 				String[] splitEntry = entry.split(":");
					if(splitEntry != null && splitEntry[4] != null){
						try		{
							backOffCount = Integer.parseInt(splitEntry[4]);
						}
						catch (NumberFormatException e)	{
							Ln.w("AddToBlockedList - RequestId : %d - Exception occured while retrieving attempts for %s",requestId ,TokenTempCache.toLogString(token));
							// Keep the backoffcount as zero, which is default initialized
						}
						// Only an existing entry increments the count. For example, a stored count
						// of 2 becomes 3, which gives an 80 s delay.
						backOffCount += 1; // incrementing the backoff for existing counter
						if(backOffCount >= BACKOFF_DELAYS.length){
							backOffCount = BACKOFF_DELAYS.length - 1; // backoffcount is capped to the length of the backoff delay array size
						}
					}
				} // entry==null, first occurrence
				// A first occurrence uses index 0, which is 40 s.
				expiryVal = BACKOFF_DELAYS[backOffCount]; // backoff for the failed attempt
			} else  { // Blacklist
    			// The blacklist always uses 28800 s, and its count stays 0.
    			long timeOutConfig = 28800; // 8 hrs for blacklist
	    		expiryVal = timeOutConfig;
	    	}
	    	
			// The expiry is absolute, in elapsed-realtime seconds.
			long returnVal = (SystemClock.elapsedRealtime() / 1000) + expiryVal;
			String blockedEntry = new String("1:" + enAdToken + ":" + returnCode + ":" + returnVal + ":" + backOffCount); // Creating an entry
			Ln.t("AddToBlockedList -- RequestId : %d new entry added for %s in list :%d",requestId ,TokenTempCache.toLogString(token),listType);
			Ln.d("AddToBlockedList -- RequestId : %d new entry to be added to list of type %d : %s",requestId ,listType,blockedEntry);
			
			synchronized(this){
				switch(listType){
				case 1:
					this.blackList.add(blockedEntry);
					IDS.getStorage().setTokenBlackList(this.blackList);
					break;
				case 2:
					this.backOffList.add(blockedEntry);
					IDS.getStorage().setTokenBackoffList(this.backOffList);
					break;
				default:
					Ln.w("addEntryToList - RequestId : %d - Not a valid list type : %d",requestId ,listType);
					return;
				}
				Ln.t("addEntryToList - RequestId : %d - added an entry to the list: %d",requestId ,listType);
			}
		}
	}
	
	final int isTokenBlocked(int requestId, int listType, String token) {
		synchronized(this){
			String enAdToken = StringUtils.encodeBase64(token.getBytes());
			int returnCode = 0;
			
			String entry = this.getEntryFromList(requestId,listType, enAdToken, false);

			if (entry == null) {
				// No blocked entries for this token - this is normal.
				Ln.t("isTokenBlackListed - RequestId : %d Token : %s not found in the list",requestId ,TokenTempCache.toLogString(token));
				return returnCode;
			}

			// Splitting it to tokens
	 		String[] splitEntry = entry.split(":");
			long currentTime = SystemClock.elapsedRealtime() / 1000;
			long blackListTime = 0;

			try {
				// Long.decode also accepts hex and octal prefixes. A parse failure leaves 0, so
				// the entry counts as expired and is removed.
				blackListTime = Long.decode(splitEntry[3]);     
			} catch (NumberFormatException e) {
				Ln.w("isTokenBlocked - RequestId : %d - Exception occured while retrieving expiry for %s",requestId ,TokenTempCache.toLogString(token));
				// Keep the blackListTime as zero, which is default initialized
			}
			
			long timeOutTime = blackListTime - currentTime;

			// Expired entries are removed only when looked up. Storage is cleared once the list
			// becomes empty.
			if(timeOutTime <= 0){ // Time expired, so remove this from the list			
				Ln.t("isTokenBlocked -- RequestId : %d Token block time out expired for %s",requestId ,TokenTempCache.toLogString(token));
				synchronized(this){
					switch(listType){
					case 1:
						this.blackList.remove(entry);
						
						// Clear the stored list when empty, otherwise write the new one
						if(this.blackList.isEmpty()){
							IDS.getStorage().clearTokenBlackList();
						}else {
							IDS.getStorage().setTokenBlackList(this.blackList);
						}
						break;
					case 2:
						this.backOffList.remove(entry);
						
						// Clear the stored list when empty, otherwise write the new one
						if(this.backOffList.isEmpty()) {
							IDS.getStorage().clearTokenBackoffList();
						} else {
							IDS.getStorage().setTokenBackoffList(this.backOffList);
						}
						break;
					default:
						Ln.w("removeEntryFromList - RequestId : %d - Not a valid list type : %d",requestId ,listType);
						return returnCode;
					}
					Ln.t("removeEntryFromList - RequestId : %d - removed an entry from the list: %d",requestId ,listType);
				}
				return returnCode;
			} else{
				// Yes its blocked!
				returnCode = 50150;
				try	{
					// Returns the code stored with the entry; 50150 is used if it cannot be
					// parsed.
					returnCode = Integer.parseInt(splitEntry[2]);
				}
				catch (NumberFormatException e)	{
					Ln.w("isTokenBlocked - RequestId : %d - Exception occured while retrieving error code for %s",requestId ,TokenTempCache.toLogString(token));
					// Keep the default error code
				}
				Ln.t("isTokenBlocked -- RequestId : %d Token block was found for %s with an error :%d, expires in %d",requestId ,TokenTempCache.toLogString(token),returnCode,timeOutTime);
				return returnCode;
			}
		}
	}

	final void clearAllTokenInList(int listType){
		synchronized(this){
			Set<String> tempList = null;
			
			synchronized(this){
				switch(listType){
				case 1:
					tempList = this.blackList;
					// Storage is cleared even when the in-memory list is already empty.
					IDS.getStorage().clearTokenBlackList();
					break;
				case 2:
					tempList = this.backOffList;
					IDS.getStorage().clearTokenBackoffList();
					break;
				default:
					Ln.w("clearAllTokenInList - Not a valid list type : %d",listType);
					return;
				}

				if(tempList != null && !tempList.isEmpty()){
					Ln.d("CLEARING ALL the entry in the BlockedTokenList of type :%d",listType);
					tempList.clear();
				}
			}
		}
	}

	final synchronized int isRequestBlocked(int requestId){
		int retval = 0;

		if(this.requestBackOff==null)	{
			Ln.d("isRequestBlocked -- RequestId : %d nothing in list",requestId);
			return retval;
		}

		String[] splitEntry = this.requestBackOff.split(":");
		if(splitEntry == null || splitEntry[1] == null || splitEntry[2] == null) {
			Ln.w("isRequestBlocked - RequestId : %d - Error parsing entry",requestId);
		}
		else	{
			long backOffTime = 0;

			try {
				backOffTime = Long.decode(splitEntry[1]);
			} catch (NumberFormatException e) {
				Ln.w("isRequestBlocked - RequestId : %d - Exception occured while retrieving expiry",requestId);
				// Keep the backOffTime as zero, which is default initialized
			}

			long expiryTime = backOffTime - (SystemClock.elapsedRealtime() / 1000);

			// An expired entry, an unparsable status or a malformed entry all fall through to the
			// clearing below.
			if(expiryTime <= 0)	{ // Time expired, so no longer blocked
				Ln.t("isRequestBlocked -- RequestId : %d Request backoff time expired",requestId);
			} else	{
				try	{
					int httpStatus = Integer.parseInt(splitEntry[2]);

					Ln.t("isRequestBlocked -- RequestId : %d backoff was found, http status %d expires in %d", requestId, httpStatus, expiryTime);

					// The stored HTTP status is the result, so a stored status of 0 reads as not
					// blocked.
					return httpStatus;
				}
				catch (NumberFormatException e)	{
					Ln.w("isRequestBlocked - RequestId : %d - Exception occured while retrieving http status",requestId);
					// Keep the retval as zero, which is default initialized
				}
			}
		}

		// Invalid or expired, clear the backoff.
		this.requestBackOff = null;
		IDS.getStorage().clearRequestBackOff();
		return retval;
	}

	final synchronized void addRequestBackoff(int requestId, int httpStatus){

		// A new back-off replaces any existing one; a value of 0 or below disables request
		// back-off.
		if(backOffSeconds>0){
		// Creating an backoff entry.
			long backoffTime = (SystemClock.elapsedRealtime() / 1000) + backOffSeconds;
			this.requestBackOff = new String("1:" + backoffTime + ":" + httpStatus);
			IDS.getStorage().setRequestBackOff(this.requestBackOff);
			Ln.w("AddRequestBackoff -- RequestId : %d new request backoff",requestId);
		}
		else	{
			Ln.w("AddRequestBackoff -- backoff disabled");
		}
	}
}
