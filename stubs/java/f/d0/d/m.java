// Stand-in for the Kotlin runtime's Lambda (obfuscated name).
package f.d0.d;

public abstract class m {
    protected m(int arity) {
    }
}
