// Stand-in for the obfuscated permission helper (outside library).
package d.d.a;

import android.content.Context;
import android.content.pm.PackageManager;

public final class k0 {
    /** True when the permission is granted. */
    public static boolean f(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
