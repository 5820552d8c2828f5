// Stand-in for ButterKnife (outside library).
package butterknife;

import android.app.Activity;

public final class ButterKnife {
    /**
     * Returns void in this stub, unlike ButterKnife's bind, which returns an Unbinder.
     */
    public static void bind(Activity target) {
        try {
            Class<?> binding = Class.forName(target.getClass().getName() + "_ViewBinding");
            binding.getConstructors()[0].newInstance(target, target.getWindow().getDecorView());
        } catch (ClassNotFoundException e) {
            // Nothing to bind.
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
