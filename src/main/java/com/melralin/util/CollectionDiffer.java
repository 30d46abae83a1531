package com.melralin.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Computes the difference between two collections.
 */
public final class CollectionDiffer {
    
    /**
     * Computes the difference between collection 'old' and collection 'now'.
     * Elements are matched by the key given by the extractor.
     * 
     * If a element in 'old' is not in 'now' then the element is removed.
     * 
     * If an element in 'now' is not in 'old', then the element is added.
     * 
     * If an element in 'now' also appears in 'old' and is different, 
     * then the changed result has the element from 'now'. 
     * If there are two unique elements that change, then two elements are returned.
     * 
     * @param <T> The element type in both Collections.
     * @param old
     * @param now
     * @param extractor
     * @return 
     */
    public static <T> DiffResult<T> diff(Collection<T> old, Collection<T> now, KeyExtractor<T> extractor) {
        // added is left for the end, when it is filled from whatever remains in nowMap.
        DiffResult<T> result = new DiffResult(new HashSet(), new HashSet());
        
        // If two elements in now share a key, the later one replaces the earlier, which is then
        // never reported.
        HashMap<String,T> nowMap = new HashMap<String, T>();
        for(T ele : now)
            nowMap.put(extractor.key(ele), ele);
          
        for(T ele : old) {
            String key = extractor.key(ele);
            T vnow = nowMap.get(key);
            
            // Matched keys leave nowMap, so only keys absent from old remain as added. An
            // unchanged pair ends up in no set.
            if(vnow != null) 
            {
            	if(!ele.equals(vnow)) result.changed.add(vnow);
            	nowMap.remove(key);
            }
            else
                result.removed.add(ele);            
        }
        
        // A fresh set, so later changes to nowMap don't affect the result.
        result.added = new HashSet(nowMap.values());        
        
        return result;
    }
}
