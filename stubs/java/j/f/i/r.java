// Stand-in for the obfuscated RxHttp entry (outside library).
package j.f.i;

public final class r {
    /** A POST form request to the API base address (system property api.url) + path. */
    public static t s(String path) {
        return new t(System.getProperty("api.url", "http://localhost:8080/") + path);
    }
}
