// Stand-in for the media picker library's picked item (outside library, obfuscated name).
package com.quexin.pickmedialib;

public final class k {
    private final String path;

    k(String path) {
        this.path = path;
    }

    /** The item's path or URI string. */
    public String d() {
        return path;
    }
}
