package app.fragment;

/**
 * Dimensions of the recording carousel.
 */
public final class DimenResources {
    public static final int carouselItemSize = R.dimen.carousel_item_size;
    public static final int dimen_9_5x = R.dimen.dimen_9_5x;
}
