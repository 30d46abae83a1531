package com.d.tilecache;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a tile source: its type, host range, URL pattern, coverage and formats.
 */
final class TileSourceInfo {
	/**
	 * The tile source which defined these contents.
	 */
	final TileSource owner;
	
	String type;
	
	String hostRangeHigh;
	
	String hostRangeLow;
	
	String urlPattern;
	
	String coverage;
	
	List<String> formats;
	
	public TileSourceInfo(TileSource owner) {
		this.owner = owner;
		// formats starts empty rather than null, so formatsString can always read its size.
		this.formats = new ArrayList<String>();
	}
	
	@Override
    public final String toString() {
        // One field per line. A null field appears as "null".
        final String SEPARATOR = "\n";
        
        StringBuilder result = new StringBuilder();
        result.append("type: ").append(type).append(SEPARATOR);
        result.append("hostRangeHigh: ").append(hostRangeHigh).append(SEPARATOR);
        result.append("hostRangeLow: ").append(hostRangeLow).append(SEPARATOR);
        result.append("urlPattern: ").append(urlPattern).append(SEPARATOR);
        result.append("coverage: ").append(coverage).append(SEPARATOR);
        result.append("formats: ").append(this.formatsString()).append(SEPARATOR);
        return result.toString();
    }
	
	private String formatsString() {
	    // Returns an empty string for no formats. For ["png","jpg"] it yields "png,jpg",
	    // with the label added only by toString and a comma between entries.
	    StringBuilder formatsBuilder = new StringBuilder();
	    if (this.formats.size() > 0) {
	        formatsBuilder.append(this.formats.get(0));
	        for (int i = 1; i < this.formats.size(); i++) {
	            formatsBuilder.append(",").append(this.formats.get(i));
	        }
	    }
	    return formatsBuilder.toString();
	}
}
