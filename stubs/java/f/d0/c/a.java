// Stand-in for the Kotlin runtime's Function0 (obfuscated name).
package f.d0.c;

public interface a {
    Object invoke();
}
