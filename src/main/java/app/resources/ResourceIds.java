/*
 * Holds two integer resource ids, for a title and a message, as mutable static fields.
 */
package app.resources;

public final class ResourceIds {
    public static int titleResId = 2131952794;
    public static int messageResId = 2131952795;
}
