package com.brarovia.bbm;

/**
 * Result of the last call, filled in by BbmMediaCallService.getLastCallInfo.
 */
public class BbmMediaCallService$CallResultDetails {
	public int callID = -1;
	public int callResult;
}
