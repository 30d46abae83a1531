/*
 * Immutable width-and-height pair used as a value key, e.g. by DrawableCache. Equality compares
 * both fields and hashCode is derived from both, so equal pairs hash alike.
 */
package com.google.android.gms.cipher;

import com.google.android.gms.common.internal.zzw;

public final class Dimensions {
    public final int width;
    public final int height;
    
    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
    
    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        // Gives false for null and for non-Dimensions objects, since instanceof is false for null.
        if ((obj instanceof Dimensions)) {
            if (this == obj) {
                result = true;
            } else {
                Dimensions other = (Dimensions)obj;
                if ((other.width == this.width) && (other.height == this.height)) {
                    result = true;
                }
            }
        }
        return result;
    }
    
    @Override
    public final int hashCode() {
        return zzw.hashCode(Integer.valueOf(this.width), Integer.valueOf(this.height));
    }
}
