// Stand-in for the obfuscated RxLife scope helper (outside library).
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

public final class h_2 {
    /** A request's scope: nothing is delivered once the owner is destroyed. */
    public static LifecycleOwner c(LifecycleOwner owner) {
        return owner;
    }
}
