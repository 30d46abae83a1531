/*
 * Builds a dataBackupNow request; the constructor puts no fields at all.
 */
package com.melralin.model;

public final class DataBackupNowRequest extends BaseRequest {
    public DataBackupNowRequest() {
        super("dataBackupNow");
    }
}
