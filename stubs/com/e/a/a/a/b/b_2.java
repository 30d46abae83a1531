// Stands for the image loader's file name generator (Universal Image Loader's
// HashCodeFileNameGenerator) under the shortened name the code uses.
package com.e.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class b_2 extends HashCodeFileNameGenerator {
}
