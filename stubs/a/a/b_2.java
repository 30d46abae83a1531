// Stands for dagger.internal.Preconditions under the shortened name the code uses; it hands on to
// the served class.
package a.a;

public final class b_2 {
    private b_2() {
    }

    /** checkNotNull(T) */
    public static <T> T a(T reference) {
        return dagger.internal.Preconditions.checkNotNull(reference);
    }
}
