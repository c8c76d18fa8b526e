package app.resources2;

/**
 * Non-final statics; readers see whatever value is current.
 */
public final class LayoutIds {
    public static int layoutId1 = 2131558466;
    public static int layoutId2 = 2131558510;
}
