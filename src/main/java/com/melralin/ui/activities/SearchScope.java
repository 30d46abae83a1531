/*
 * Search scopes, each carrying a label that toString returns and fromLabel maps back to a scope.
 */
package com.melralin.ui.activities;

public enum SearchScope {
    CLOUD_DS_SEARCH("CloudDS"),
    CLOUD_DS_SEARCH_MULTI_SELECT("CloudDSMultiSelect"),
    ENTERPRISE_SEARCH("Enterprise");
    
    private final String label;

    private SearchScope(String str) {
        this.label = str;
    }

    public static SearchScope fromLabel(String str) {
        // Null gives CLOUD_DS_SEARCH, and any label that isn't recognised, such as "x", gives
        // ENTERPRISE_SEARCH.
        return str == null ? CLOUD_DS_SEARCH : "CloudDS".equals(str) ? CLOUD_DS_SEARCH : "CloudDSMultiSelect".equals(str) ? CLOUD_DS_SEARCH_MULTI_SELECT : ENTERPRISE_SEARCH;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
