// Stands for android.support.v4.util.LruCache of the support library 28.0.0 under the shortened
// name the code uses.
package android.support.v4.f;

public class g<K, V> extends android.support.v4.util.LruCache<K, V> {

    public g(int maxSize) {
        super(maxSize);
    }
}
