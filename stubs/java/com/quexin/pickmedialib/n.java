// Stand-in for the media picker library's result (outside library, obfuscated name).
package com.quexin.pickmedialib;

import java.util.List;

public final class n {
    private final List<k> picked;

    n(List<k> picked) {
        this.picked = picked;
    }

    /** True when something was picked. */
    public boolean d() {
        return !picked.isEmpty();
    }

    public List<k> c() {
        return picked;
    }
}
