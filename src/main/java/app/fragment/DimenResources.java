package app.fragment;

/**
 * Dimensions of the recording carousel.
 */
public final class DimenResources {
    public static final int carouselItemSize = R.dimen.carousel_item_size;
}
