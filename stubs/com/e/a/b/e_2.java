// Stands for the display options builder (Universal Image Loader's DisplayImageOptions.Builder)
// under the shortened name the code uses. The code sets its fields directly; a() (build()) hands
// them to the served library's builder.
package com.e.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class e_2 {
    /** image resource shown while loading */
    public int a;
    /** image resource shown for an empty uri */
    public int b;
    /** image resource shown when loading fails */
    public int c;
    /** reset the view before loading */
    public boolean g;
    /** cache in memory */
    public boolean h;
    /** cache on disk */
    public boolean i;
    /** image scale type */
    public ImageScaleType j = ImageScaleType.IN_SAMPLE_POWER_OF_2;

    /** build() */
    public d_2 a() {
        return new d_2(new DisplayImageOptions.Builder()
                .showImageOnLoading(a)
                .showImageForEmptyUri(b)
                .showImageOnFail(c)
                .resetViewBeforeLoading(g)
                .cacheInMemory(h)
                .cacheOnDisk(i)
                .imageScaleType(j)
                .build());
    }
}
