// Stand-in for ButterKnife's obfuscated view utilities (outside library).
package butterknife.b;

import android.view.View;

public final class c {
    /** The required view with that id, cast. */
    public static <T> T c(View source, int id, String who, Class<T> type) {
        View view = source.findViewById(id);
        if (!type.isInstance(view)) {
            throw new IllegalStateException("Required view for " + who + " (ID " + id + ") is missing");
        }
        return type.cast(view);
    }
}
