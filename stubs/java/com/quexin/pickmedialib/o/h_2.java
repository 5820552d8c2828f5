// Stand-in for the media picker library's permission helper (outside library, obfuscated name).
package com.quexin.pickmedialib.o;

import android.app.AlertDialog;
import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

public final class h_2 {
    public interface b {
        /** All permissions are granted. */
        void a();
    }

    /** Calls back at once when all are granted; else shows the tip, whose confirm asks for them. */
    public static void c(ComponentActivity activity, String tip, b callback, String... permissions) {
        if (granted(activity, permissions)) {
            callback.a();
            return;
        }
        new AlertDialog.Builder(activity).setMessage(tip).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.getActivityResultRegistry()
                        .register("h_2.c", new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                            if (granted(activity, permissions)) {
                                callback.a();
                            }
                        }).launch(permissions)).show();
    }

    private static boolean granted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != 0) {
                return false;
            }
        }
        return true;
    }
}
