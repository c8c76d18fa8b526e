package app.resource;

/**
 * Not final, so the id is read at run time and cannot be a switch case label.
 */
public final class DimenIds {

    public static int itemSpace;

    static {
        itemSpace = 2131165461;
    }
}
