// Stand-in for the media picker library's request (outside library, obfuscated name).
package com.quexin.pickmedialib;

public final class m {
    String type = "*/*";

    /** Asks for pictures. */
    public m h() {
        type = "image/*";
        return this;
    }
}
