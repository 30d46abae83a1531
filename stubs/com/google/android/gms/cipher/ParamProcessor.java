// Stands in for Play services ads signal-parameter processor: how each parameter is
// merged and how a log's parameters merge with its parent's.
package com.google.android.gms.cipher;

import java.util.Map;

public interface ParamProcessor {
    ParamMerger getMerger(String key);

    Map<String, String> merge(Map<String, String> params, Map<String, String> parentParams);
}
