// Stand-in for the obfuscated RxJava observer (outside library).
package e.a.a.g;

public interface a<T> {
    /** Completed. */
    void a();

    /** The next value. */
    void j(T value);

    void onError(Throwable throwable);
}
