package app.fragment;

/**
 * The layouts that the shared custom views inflate into themselves.
 */
public final class CommonIds {
    public static final int shareHorizontalProgressLayout = R.layout.share_horizontal_progress;

    private CommonIds() {
    }
}
