// Stands for dagger.MembersInjector under the shortened name the code uses. It is a served dagger
// MembersInjector whose injectMembers hands on to the shortened a(T).
package a;

public interface a_2<T> extends dagger.MembersInjector<T> {
    /** injectMembers(T) */
    void a(T instance);

    @Override
    default void injectMembers(T instance) {
        a(instance);
    }
}
