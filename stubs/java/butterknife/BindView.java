// Stand-in for ButterKnife's @BindView (outside library).
package butterknife;

public @interface BindView {
    int value();
}
