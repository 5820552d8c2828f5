// Stand-in for the Kotlin runtime's Unit (obfuscated name).
package f;

public final class v {
    public static final v a = new v();

    private v() {
    }
}
