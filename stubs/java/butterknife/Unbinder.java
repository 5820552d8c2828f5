// Stand-in for ButterKnife's Unbinder (outside library).
package butterknife;

/**
 * No EMPTY constant here, unlike ButterKnife's Unbinder.
 */
public interface Unbinder {
    void unbind();
}
