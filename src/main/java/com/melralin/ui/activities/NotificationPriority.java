/*
 * Lists three notification priority levels, each pairing a display string resource with a fixed
 * label; the static block fills the label map once at class load, and fromLabel resolves labels
 * through it.
 */
package com.melralin.ui.activities;

import com.melralin.R;

import java.util.Hashtable;

public enum NotificationPriority 
{
	LOW(R.string.group_add_list_item_priority_low, "Low"),
	NORMAL(R.string.group_add_list_item_priority_normal, "Normal"),
	HIGH(R.string.group_add_list_item_priority_high, "High");

    public final int resourceId;
    public final String label;
    
    /**
     * Keys are the exact labels, so lookup is case-sensitive: "high" does not match HIGH.
     */
    private static final Hashtable<String, NotificationPriority> valuesByLabel = new Hashtable<String, NotificationPriority>();
    static
    {
        NotificationPriority[] priorities = NotificationPriority.values();
        
        for (NotificationPriority item : priorities)
            valuesByLabel.put(item.label, item);
    }
    
    // unknown labels fall back to NORMAL
    public static NotificationPriority fromLabel(String item)
    {
    	NotificationPriority value = valuesByLabel.get(item);
    	return value != null ? value : NORMAL;
    }
	
	NotificationPriority(int resourceId, String label)
	{
		this.resourceId = resourceId;
		this.label = label;
	}
}
