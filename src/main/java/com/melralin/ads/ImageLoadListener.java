/*
 * Reports an image load's saved file path, or its failure type and response code.
 */
package com.melralin.ads;

public interface ImageLoadListener
{
    public void onImageLoaded(String filePath);
    
    public void onImageFailed(String imageUri, AdErrorType type, int responseCode);
}
